/*
 * Input and outcome of one filters run. Generated carries the file to upload, its upload metadata
 * and where the filters list comes from. FiltersResult ends the run either with the uploaded
 * image's context and the filters, typed T, or with an AlchemyFiltersError.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters

import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.error.AlchemyFiltersError
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model.AlchemyFiltersReadyContext
import java.io.File
import java.lang.reflect.Type

sealed class SuperResUseCase {
    /**
     * Uploads file for a filter run and reads the filters list from remote config key
     * filtersKey, or from the asset assetName, as filtersType.
     */
    class Generated(
        val variant: String,
        val version: String?,
        val userId: String?,
        val userSessionId: String?,
        val mediaExtension: String,
        val file: File,
        val filtersKey: String,
        val assetName: String,
        val filtersType: Type
    ) : SuperResUseCase()
}

sealed class FiltersResult<T> {
    class Success<T>(val readyContext: AlchemyFiltersReadyContext, val filters: T) : FiltersResult<T>()

    class Failure<T>(val error: AlchemyFiltersError) : FiltersResult<T>()
}
