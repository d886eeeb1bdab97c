/*
 * Turns the Retrofit subscription call into a NetworkResponse: an HTTP 2xx becomes Success with
 * the parsed body, and any other status becomes Error with the status message.
 */
package cosplay.ai.core.notification.remote

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper
import javax.inject.Inject

class FirebaseNotificationApiHelperImpl @Inject constructor(
    val apiService: FirebaseNotificationApiService
) : FirebaseNotificationApiHelper {
    override suspend fun firebaseNotificationSubs(
        apiKey: String?,
        requestBody: FirebaseNotificationRequestModel
    ): NetworkResponse<FirebaseNotificationRequestModelWrapper> {
        val apiResponse = apiService.subscribeDevice(apiKey, requestBody)
        return if (apiResponse.isSuccessful) {
            // body() can be null, for example on a 204, so Success may carry null data.
            NetworkResponse.Success(apiResponse.body())
        } else {
            NetworkResponse.Error(apiResponse.message())
        }
    }
}
