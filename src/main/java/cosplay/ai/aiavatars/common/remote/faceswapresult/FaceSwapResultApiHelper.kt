/*
 * Network calls that follow a started generation by its correlation id: fetching its state, for a
 * plain or a collection generation, or cancelling it.
 */
package cosplay.ai.aiavatars.common.remote.faceswapresult

import cosplay.ai.aiavatars.common.data.model.result.response.GenericResponseData
import cosplay.ai.core.base.network.NetworkResponse

interface FaceSwapResultApiHelper {
    suspend fun cancel(correlationId: String, operationType: String): NetworkResponse<Unit>

    /**
     * Same parameters and answer as getFaceSwapResult, but for collection generations.
     */
    suspend fun getFaceSwapCollectionResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData>

    suspend fun getFaceSwapResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData>
}
