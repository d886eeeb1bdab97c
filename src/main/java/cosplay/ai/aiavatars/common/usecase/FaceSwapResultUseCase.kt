/*
 * Fetches the current result of an image-process job on the IO dispatcher, picking one of the
 * helper's two result calls by operation type. The outcome is normalized into Success, Error or
 * Loading. Exceptions from the request are caught and reported as a generic Error.
 */
package cosplay.ai.aiavatars.common.usecase

import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelper
import cosplay.ai.aiavatars.common.data.model.result.response.GenericResponseData
import cosplay.ai.core.base.network.NetworkResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceSwapResultUseCase @Inject constructor(
    private val apiHelper: FaceSwapResultApiHelper
) {

    data class Param(
        val app_id: String,
        val app_platform: String = "ANDROID",
        val correlation_id: String,
        val operation_type: String
    )

    suspend fun execute(params: Param): NetworkResponse<GenericResponseData> {
        return try {
            withContext(Dispatchers.IO) {
                // "face-swap-image" operations are fetched through the collection result call
                val response = if (params.operation_type != "face-swap-image") {
                    // Every operation type except the exact string "face-swap-image" takes this
                    // branch. The comparison is case-sensitive, so "Face-Swap-Image" also lands
                    // here.
                    apiHelper.getFaceSwapResult(
                        params.app_id,
                        params.app_platform,
                        params.correlation_id,
                        params.operation_type
                    )
                } else {
                    apiHelper.getFaceSwapCollectionResult(
                        params.app_id,
                        params.app_platform,
                        params.correlation_id,
                        params.operation_type
                    )
                }

                // Success keeps its data, which may be null, and Error is rebuilt from its message
                // only. Any other variant becomes Loading.
                when (response) {
                    is NetworkResponse.Success<GenericResponseData> ->  NetworkResponse.Success(
                        response.data
                    )
                    is NetworkResponse.Error -> NetworkResponse.Error(response.message)
                    else -> NetworkResponse.Loading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The stack trace is only printed, and callers see the fixed text "Exception caught"
            // whatever the cause.
            NetworkResponse.Error("Exception caught")
        }
    }
}
