/*
 * Sends one effect request stamped with the current run's correlation id, and reduces the answer
 * to success or failure.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect

import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIRequest
import processing.ProcessingDataSource

/**
 * Asks the server to apply [effect] to the image of the run in progress: the request goes out with
 * the correlation id of the processing data, and the result is delivered through state fetching.
 */
class ApplyEffectRemoteDataSource(
    private val applyEffectAPI: ApplyAIEffectAPI,
    private val applyEffectURL: String,
    private val processingDataSource: ProcessingDataSource,
    private val effect: ApplyAIEffectAPIRequest
) {

    /**
     * Any exception becomes a failure with no detail kept, whether it comes from reading the
     * processing data or from the call.
     */
    suspend fun applyEffect(): RemoteEffectResult = try {
        val correlationId = processingDataSource.getProcessingData().correlationId
        // copy replaces only the correlation id, so the configured effect object itself is never
        // changed between calls.
        val response = applyEffectAPI.applyEffect(applyEffectURL, effect.copy(correlationId = correlationId))
        // A 2xx answer with an empty body also counts as a failure.
        if (response.isSuccessful && response.body() != null) {
            RemoteEffectResult.RemoteEffectSuccess()
        } else {
            RemoteEffectResult.RemoteEffectFailure()
        }
    } catch (exception: Exception) {
        RemoteEffectResult.RemoteEffectFailure()
    }
}
