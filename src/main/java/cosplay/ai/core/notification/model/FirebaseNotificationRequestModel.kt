/*
 * Body for device subscription; app_platform defaults to ANDROID unless given.
 */
package cosplay.ai.core.notification.model

data class FirebaseNotificationRequestModel(
    var user_id: String,
    var push_token: String,
    var app_id: String,
    var app_platform: String = "ANDROID"
)
