/*
 * Sends one of the two FaceSwapApiHelper requests on the IO dispatcher and wraps its answer in a
 * new NetworkResponse of the same kind. Any exception on the way becomes an Error with a fixed
 * message and no status code.
 */
package cosplay.ai.aiavatars.common.usecase

import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelper
import cosplay.ai.core.base.network.NetworkResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a generation: asks for the signed upload URLs of its pictures. A request with a
 * collection goes through the collection call (with its API version), the others through the
 * plain one.
 */
class FaceSwapUseCase @Inject constructor(
    private val apiHelper: FaceSwapApiHelper
) {

    /**
     * version matters only when requestBody has a collection_id; otherwise it is never sent.
     */
    data class Param(
        val requestBody: FaceSwapRequestBody,
        val version: String? = null
    )

    suspend fun execute(params: Param): NetworkResponse<UploadUrlDataResponse> {
        return try {
            withContext(Dispatchers.IO) {
                // Example: a body with collection_id set goes to postFaceSwapCollection with this
                // version; a null collection_id goes to postFaceSwap.
                val response = if (params.requestBody.collection_id != null) {
                    apiHelper.postFaceSwapCollection(params.version, params.requestBody)
                } else {
                    apiHelper.postFaceSwap(params.requestBody)
                }
                // Keeps the status code, so callers can tell a refused token from a server fault.
                when (response) {
                    is NetworkResponse.Success<UploadUrlDataResponse> -> NetworkResponse.Success(response.data)
                    is NetworkResponse.Error -> NetworkResponse.Error(response.message, statusCode = response.statusCode)
                    else -> NetworkResponse.Loading()
                }
            }
        } catch (e: Exception) {
            // Exceptions never reach the caller; the stack trace is printed and an Error is
            // returned.
            e.printStackTrace()
            NetworkResponse.Error("Exception caught")
        }
    }
}
