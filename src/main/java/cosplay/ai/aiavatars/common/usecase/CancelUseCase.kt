/*
 * Runs a job's cancel request on the IO dispatcher and re-wraps the helper's result. Any thrown
 * exception becomes an Error instead of reaching the caller.
 */
package cosplay.ai.aiavatars.common.usecase

import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelper
import cosplay.ai.core.base.network.NetworkResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelUseCase @Inject constructor(
    private val apiHelper: FaceSwapResultApiHelper
) {

    data class Param (
        val correlation_id: String,
        val operation_type: String
    )

    suspend fun execute(params: Param): NetworkResponse<Unit> {
        return try {
            withContext(Dispatchers.IO) {
                val response = apiHelper.cancel(params.correlation_id, params.operation_type)
                // Success passes through, and Error is rebuilt from its message alone, which drops
                // the status code the helper attached. Any other variant maps to Loading.
                when (response) {
                    is NetworkResponse.Success<Unit> -> NetworkResponse.Success(
                        response.data
                    )

                    is NetworkResponse.Error -> NetworkResponse.Error(response.message)
                    else -> NetworkResponse.Loading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception's details are only printed, and the caller gets this fixed text.
            NetworkResponse.Error("Exception caught")
        }
    }
}
