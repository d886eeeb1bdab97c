/*
 * Polls the state-fetching endpoint for one image and turns the Retrofit response into either a
 * Success holding the first signed URL or an Error holding a status code.
 */
package cosplay.ai.superres.remote.fetch

import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel

class SuperResolutionFetchApiHelperImpl(
    private val apiService: SuperResolutionFetchApiService
) : SuperResolutionFetchApiHelper {
    override suspend fun fetchSuperResResult(
        model: SuperResolutionRequestModel, imageId: String
    ): SuperResolutionFetchResponseWrapper {
        // Only app_id, app_platform, correlation_id and operation_type are read from the request
        // model; image_path and invoice_token are not sent on this call.
        val response = apiService.fetchSuperResolutionState(
            app_id = model.app_id,
            app_platform = model.app_platform,
            correlation_id = model.correlation_id,
            operation_type = model.operation_type,
            image_id = imageId
        )


        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // getOrNull(0) gives null both when the list is missing and when it is empty, so
                // both cases return -2.
                val result = body.data.signed_urls?.getOrNull(0)
                if (result != null) {
                    return SuperResolutionFetchResponseWrapper.Success(result)
                }
                // -2: the body carried no signed URL
                return SuperResolutionFetchResponseWrapper.Error(-2)
            }
            return SuperResolutionFetchResponseWrapper.Error(response.raw().code)
        } else {
            return SuperResolutionFetchResponseWrapper.Error(response.raw().code)
        }
    }
}
