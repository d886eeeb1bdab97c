/*
 * Wires one Retrofit client for the generation server to the filters use case, the effect use case
 * and cancel. All three share one processing data source: getFilters records the run there, and
 * applyEffect and cancel read its correlation id, so they act on the most recently started run.
 * Filters and effects also share one state fetch repository and one config, so both poll the same
 * endpoint.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.controller

import alchemy2.AlchemyProcessingHolder
import android.content.Context
import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLApi
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.ApplyAIEffectAPI
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.ApplyEffectRemoteDataSource
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIRequest
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectRequest
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectResult
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.AlchemyFiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepository
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.AlchemyFiltersUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.FiltersResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.SuperResUseCase
import com.google.gson.Gson
import filtersremoteconfig.FiltersRemoteConfigDataSource
import rc.Logger
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The AI filters run that the edit screen holds in AlchemyFiltersHolder: the list request (which
 * uploads the picture and leaves its run in [processing]), an AI effect applied to that run, and
 * its cancel, all against the generation server at [baseUrl].
 */
class AlchemyFiltersController(context: Context, baseUrl: String, private val logger: Logger = Logger { }) {
    // Leaves exactly one trailing slash, which Retrofit requires of a base URL and which the paths
    // below assume. For example, a base ending in two slashes keeps only one.
    private val base = baseUrl.trimEnd('/') + "/"
    // Every API created below uses this client and its Gson converter.
    private val retrofit = Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory.create()).build()
    // Logging is off. The state fetch repository appends its own path to this base.
    private val config = FilterLibConfig(false, FilterLibConfig.StateFetchConfig(base))
    // One instance serves both getFilters and applyEffect.
    private val stateFetchRepository = StateFetchRepository(retrofit.create(StateFetchApi::class.java), config)
    // Starts with no image and no correlation id, so cancel returns null until a run starts.
    private val processing = AlchemyFiltersProcessingLocalDataSource()
    // The signed URL, upload and state fetch steps all use this base. Filter lists come from
    // remote config, read through the application context.
    private val filters = AlchemyFiltersUseCase(
        SignedURLRepository(SignedURLRemoteDataSource(Gson(), retrofit.create(SignedURLApi::class.java), base + "image-process/signed-url"), config),
        UploadRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java))),
        stateFetchRepository, AlchemyProcessingHolder(processing),
        AlchemyFiltersRepository(FiltersRemoteConfigDataSource(context.applicationContext, Gson(), logger)), logger, config
    )
    // The cancel endpoint sits under the state fetching path on the same server.
    private val cancelRepository =
        CancelRepository(CancelRemoteDataSource(retrofit.create(CancelApi::class.java), base + "image-process/state-fetching/cancel"))

    // Delegates to the filters use case, whose holder writes into processing, the data that later
    // applyEffect and cancel calls read.
    suspend fun <T> getFilters(request: SuperResUseCase.Generated): FiltersResult<T> = filters.getFilters(request)

    suspend fun applyEffect(effect: ApplyAIEffectAPIRequest): ApplyAIEffectResult {
        // A new API instance, data source and use case are built on every call, each carrying only
        // this effect.
        val remote = ApplyEffectRemoteDataSource(retrofit.create(ApplyAIEffectAPI::class.java), base + "image-process/apply-effect", processing, effect)
        // State fetching goes through the shared repository, with the same poll interval and
        // attempt limit as the filters.
        return ApplyAIEffectUseCase(processing, remote, stateFetchRepository, logger).applyAIEffect(ApplyAIEffectRequest())
    }

    /** Cancels the operation of the run in progress; null when no run is. */
    suspend fun cancel(operationType: String): CancelResult? =
        processing.getProcessingData().correlationId?.let { cancelRepository.cancel(it, operationType) }
}
