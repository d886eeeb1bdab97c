/*
 * Applies an AI effect and returns the first URL of the processing state that follows. The public
 * method reads the processing data and triggers the remote effect. It then asks the state
 * repository for the state under the data's correlation ID. Both private steps throw
 * ApplyAIEffectError on failure, and the public method catches, logs and wraps it, so the state is
 * fetched only after the effect call succeeds.
 */
package com.elvalia.aifilterslib.operations.aieffect.usecase.apply

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.ApplyEffectRemoteDataSource
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.RemoteEffectResult
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.error.ApplyAIEffectError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import effectstatus.ApplyEffectStatus
import rc.Logger
import ed.ProcessingData
import processing.ProcessingDataSource

class ApplyAIEffectUseCase(
    private val processingDataSource: ProcessingDataSource,
    private val remoteDataSource: ApplyEffectRemoteDataSource,
    private val stateFetchRepository: StateFetchRepository,
    private val logger: Logger,
) {

    /**
     * Every step, including the data source and repository calls, runs on Dispatchers.IO. Early
     * exits use return@withContext to leave the lambda with a result.
     */
    suspend fun applyAIEffect(request: ApplyAIEffectRequest): ApplyAIEffectResult =
        withContext(Dispatchers.IO) {
            try {
                val processingData = processingDataSource.getProcessingData()
                // A null or empty correlation ID ends the call before any remote work. It returns
                // a failure without logging it.
                if (processingData.correlationId.isNullOrEmpty()) {
                    return@withContext ApplyAIEffectResult.ApplyAIEffectFailure(
                        ApplyAIEffectError.Error("Processing data is empty.")
                    )
                }
                // This is called for its throw: a RemoteEffectFailure skips the state fetch and
                // goes straight to the catch below.
                applyEffectInternallyOrError()
                val stateResult = fetchStateOrError(request, processingData)
                // the first state output is the effect result, empty if there is none
                ApplyAIEffectResult.ApplyAIEffectSuccess(stateResult.urls?.firstOrNull() ?: "")
            } catch (e: ApplyAIEffectError) {
                logger.log(ApplyEffectStatus.ErrorStatus(e))
                ApplyAIEffectResult.ApplyAIEffectFailure(e)
            }
        }

    // fetch the processing state for the correlation ID of the processing data
    private suspend fun fetchStateOrError(
        request: ApplyAIEffectRequest,
        processingData: ProcessingData,
    ): StateFetchResult.Success {
        // The elvis throws a plain Exception, not an ApplyAIEffectError.
        val correlationId = processingData.correlationId
            ?: throw Exception("correlation ID can not be empty")
        // The repository polls the AI effect state of this correlation ID.
        val repositoryRequest = StateFetchRequest(correlationId, OPERATION_TYPE)
        val result = stateFetchRepository.fetchState(repositoryRequest)
        logger.log(ApplyEffectStatus.ProgressStatus("Apply Effect Result: $result"))
        // Any result other than Success becomes an ApplyAIEffectError whose message is that
        // result's toString.
        return when (result) {
            is StateFetchResult.Success -> result
            else -> throw ApplyAIEffectError.Error(result.toString())
        }
    }

    // apply effect internally
    private suspend fun applyEffectInternallyOrError(): RemoteEffectResult.RemoteEffectSuccess {
        logger.log(ApplyEffectStatus.ProgressStatus("Applying Effect..."))
        // The when covers both subclasses of the sealed RemoteEffectResult, so it needs no else
        // branch. A new subclass would stop this from compiling.
        return when (val result = remoteDataSource.applyEffect()) {
            is RemoteEffectResult.RemoteEffectSuccess -> result
            // failures are mapped to an ApplyAIEffectError
            is RemoteEffectResult.RemoteEffectFailure -> throw ApplyAIEffectError.Error(result.toString())
        }
    }

    private companion object {
        /**
         * This is the operation type placed in each StateFetchRequest built by this use case.
         */
        const val OPERATION_TYPE = "ai-effect"
    }
}
