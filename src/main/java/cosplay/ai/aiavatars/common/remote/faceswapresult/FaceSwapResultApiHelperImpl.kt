/*
 * Turns the Retrofit service's raw responses into NetworkResponse values. A 2xx status becomes
 * Success carrying the body or its data field. Any other status becomes Error carrying the HTTP
 * status message. The two result methods issue the same request and unwrap it the same way.
 */
package cosplay.ai.aiavatars.common.remote.faceswapresult

import cosplay.ai.aiavatars.common.data.model.result.response.GenericResponseData
import cosplay.ai.core.base.network.NetworkResponse

import javax.inject.Inject

class FaceSwapResultApiHelperImpl @Inject constructor(
    private val apiService: FaceSwapResultApiService
) : FaceSwapResultApiHelper {
    override suspend fun cancel(
        correlationId: String,
        operationType: String
    ): NetworkResponse<Unit> {
        val response = apiService.cancel(
            correlationId,
            operationType
        )
        return if (response.isSuccessful) {
            // Success wraps response.body() unchanged, so it can hold null when the server sends
            // no content.
            NetworkResponse.Success(response.body())
        } else {
            // Unlike the result calls, this Error also carries the numeric HTTP status code, with
            // null as the middle argument.
            NetworkResponse.Error(response.raw().message, null, response.raw().code)
        }
    }

    override suspend fun getFaceSwapCollectionResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData> {
        val response = apiService.getResult(
            appId,
            appPlatform,
            correlationId,
            operationType
        )
        return if (response.isSuccessful) {
            // Only the data field of the parsed body is kept, so a missing body still yields
            // Success, with null data, rather than an Error.
            NetworkResponse.Success(response.body()?.data)
        } else {
            // Only the status message is kept here, and the status code is not passed on.
            NetworkResponse.Error(response.raw().message)
        }
    }

    /**
     * This sends the same getResult request with the same four query parameters as
     * getFaceSwapCollectionResult. FaceSwapResultUseCase chooses between the two.
     */
    override suspend fun getFaceSwapResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData> {
        val response = apiService.getResult(
            appId,
            appPlatform,
            correlationId,
            operationType
        )
        return if (response.isSuccessful) {
            NetworkResponse.Success(response.body()?.data)
        } else {
            NetworkResponse.Error(response.raw().message)
        }
    }
}
