/*
 * Applies an AI filter through a remote service and returns the outcome as an ApplyFilterResult.
 * applyFilter reads the latest processing data, starts the remote apply call in a child coroutine
 * tagged with that data's correlation ID, and meanwhile asks the state-fetch repository for the
 * result under the same ID. Both private helpers report failures by throwing
 * AlchemyApplyFilterError, which applyFilter logs and turns into a Failure rather than rethrowing.
 * A correlation ID must already be present in the processing data before applyFilter runs.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter

import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterAPIError
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterRequest
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.error.AlchemyApplyFilterError
import ed.ProcessingData
import alchemy2.AlchemyProcessingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import effectstatus.ApplyEffectStatus
import rc.Logger

/**
 * Represents use case to apply an AI filter with Alchemy backend.
 */
internal class AlchemyApplyFilterUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyFilterRemoteDataSource: AlchemyApplyFilterRemoteDataSource,
    private val processingRepository: AlchemyProcessingHolder,
    private val logger: Logger,
    private val config: FilterLibConfig
) {

    /**
     * Applies an AI filter
     *
     * @param request request for AI filters.
     * @return results of applying an AI filter.
     */
    suspend fun applyFilter(
        request: SuperResUseCase
    ): ApplyFilterResult = withContext(Dispatchers.IO) {
        try {
            // The scope ties the launched apply call to the state fetch. If either one throws, the
            // other is cancelled and the exception reaches the catch blocks below. On success, the
            // scope also waits for the launched call to finish before returning the Success.
            coroutineScope {
            val processingData = processingRepository.processingLocalDataSource.lastProcessingData()

            // Both the remote request's jobId and the state-fetch lookup use this ID, so without
            // it neither step could be matched to this job.
            if (processingData.correlationId.isNullOrEmpty()) {
                throw AlchemyApplyFilterError.Error("Processing data is empty.")
            }

            // we launch applying as a fire and forget type operation and we deliver the result via state fetch.
            launch {
                // Its returned Success is not read. Only a thrown error matters here, because it
                // fails the enclosing scope and so aborts the state fetch.
                applyFilterInternallyOrError(request, processingData)
            }

            // This runs concurrently with the launched call. The image data in the result comes
            // from here, not from the remote apply response.
            val stateFetchResult = fetchStateOrError(request, processingData)
            // The applied image ID is required for Success.
            val appliedImageId = stateFetchResult.imageId
                ?: throw AlchemyApplyFilterError.Error("Empty image id returned from state fetch.")

            // When the result has no URLs, this falls back instead of failing the call, unlike a
            // missing imageId.
            val outputFile = stateFetchResult.urls?.firstOrNull() ?: ""
            ApplyFilterResult.Success(
                imageId = request.imageId,
                appliedImageId = appliedImageId,
                outputFile = outputFile
            )
            }
        } catch (alchemyApplyFilterError: AlchemyApplyFilterError) {
            // Errors already in the use-case type are passed through unchanged. This keeps the
            // difference between ExcessiveUseError and Error visible to callers.
            logger.log(status = ApplyEffectStatus.ErrorStatus(alchemyApplyFilterError))
            ApplyFilterResult.Failure(alchemyApplyFilterError = alchemyApplyFilterError)
        } catch (anyException: Exception) {
            logger.log(status = ApplyEffectStatus.ErrorStatus(anyException))
            // Any other exception is wrapped as a generic Error carrying only its message.
            ApplyFilterResult.Failure(alchemyApplyFilterError = AlchemyApplyFilterError.Error(anyException.message))
        }
    }

    private suspend fun applyFilterInternallyOrError(
        request: SuperResUseCase,
        processingData: ProcessingData
    ): AlchemyApplyFilterResult.Success {
        // The correlation ID is sent as jobId, which links this request to the state fetch made in
        // parallel.
        val alchemyApplyFilterRequest = AlchemyApplyFilterRequest(
            inputFile = request.inputFile,
            proId = request.proId,
            jobId = processingData.correlationId,
            number = request.number,
            numberOfRequests = request.numberOfRequests,
            imageId = request.imageId,
            outputFolder = request.outputFolder
        )

        return when (val applyFilterResult = applyFilterRemoteDataSource.applyFilter(alchemyApplyFilterRequest)) {
            is AlchemyApplyFilterResult.Success -> applyFilterResult
            is AlchemyApplyFilterResult.Failure -> {
                // Each network error kind maps one-to-one onto the use-case error of the same
                // name, with its full message kept.
                throw when (val alchemyNetworkError = applyFilterResult.error) {
                    is AlchemyApplyFilterAPIError.Error -> AlchemyApplyFilterError.Error(alchemyNetworkError.asFullMessage())
                    is AlchemyApplyFilterAPIError.ExcessiveUseError -> AlchemyApplyFilterError.ExcessiveUseError(
                        alchemyNetworkError.asFullMessage()
                    )
                }
            }
        }
    }

    @Throws(AlchemyApplyFilterError.Error::class)
    private suspend fun fetchStateOrError(
        request: SuperResUseCase,
        processingData: ProcessingData
    ): StateFetchResult.Success {
        // The "alchemy-filter" operation type, together with the correlation ID, selects which
        // job's state is fetched.
        val stateFetchRequest = StateFetchRequest(
            correlationId = processingData.correlationId ?: throw Exception("correlation ID can not be empty"),
            operationType = "alchemy-filter"
        )
        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest = stateFetchRequest)

        // The raw result is logged before branching, so both success and error outcomes appear in
        // the progress log.
        logger.log(status = ApplyEffectStatus.ProgressStatus(message = "Apply filter result: $stateFetchResult"))

        return when (stateFetchResult) {
            is StateFetchResult.Error -> {
                throw AlchemyApplyFilterError.Error(stateFetchResult.error.asFullMessage())
            }

            is StateFetchResult.Success -> stateFetchResult
        }
    }
}
