/*
 * POSTs the subscription model as the request body, with the key sent in the x-api-key header.
 */
package cosplay.ai.core.notification.remote

import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FirebaseNotificationApiService {
    /**
     * The leading slash resolves from the host root and ignores any path in the base URL.
     */
    @POST("/lyrebird/user-devices")
    suspend fun subscribeDevice(
        @Header("x-api-key") apiKey: String?,
        @Body requestBody: FirebaseNotificationRequestModel
    ): Response<FirebaseNotificationRequestModelWrapper>
}
