/*
 * Submits a request model to the service and wraps the outcome: Success carries the parsed body,
 * Error carries the HTTP status code.
 */
package cosplay.ai.superres.remote.send

import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseWrapper

class SuperResolutionApiHelperImpl(
    private val apiService: SuperResolutionApiService
) : SuperResolutionApiHelper {
    override suspend fun postSuperResolution(model: SuperResolutionRequestModel): SuperResolutionResponseWrapper {
        val response = apiService.postSuperResolution(model)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                return SuperResolutionResponseWrapper.Success(body)
            }
            // A 2xx reply with no body ends up here, so Error can carry a success code such as
            // 204.
            return SuperResolutionResponseWrapper.Error(response.raw().code)
        }
        return SuperResolutionResponseWrapper.Error(response.raw().code)
    }
}
