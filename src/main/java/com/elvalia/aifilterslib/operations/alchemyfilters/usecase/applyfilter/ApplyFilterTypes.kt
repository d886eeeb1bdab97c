/*
 * The input and outcome of applying a filter. imageId is the only non-nullable text in the input.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter

import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.error.AlchemyApplyFilterError

/**
 * One filter applied to the uploaded image of the run in progress.
 */
class SuperResUseCase(
    val inputFile: String?,
    val proId: String?,
    val number: Int,
    val numberOfRequests: Int,
    val imageId: String,
    val outputFolder: String?
)

sealed class ApplyFilterResult {
    /**
     * All three values are non-null: the source image id, the applied image id and the output
     * file.
     */
    class Success(val imageId: String, val appliedImageId: String, val outputFile: String) : ApplyFilterResult()

    /**
     * Wraps the use case's error type, which tells excessive use apart.
     */
    class Failure(val alchemyApplyFilterError: AlchemyApplyFilterError) : ApplyFilterResult()
}
