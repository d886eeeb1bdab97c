/*
 * Contract for subscribing a device's push token, giving the outcome as a NetworkResponse rather
 * than a raw HTTP response, so callers branch on Success or Error.
 */
package cosplay.ai.core.notification.remote

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper

interface FirebaseNotificationApiHelper {
    suspend fun firebaseNotificationSubs(
        apiKey: String?,
        requestBody: FirebaseNotificationRequestModel
    ): NetworkResponse<FirebaseNotificationRequestModelWrapper>
}
