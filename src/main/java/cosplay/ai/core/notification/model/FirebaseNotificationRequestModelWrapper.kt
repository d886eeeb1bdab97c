package cosplay.ai.core.notification.model

/**
 * The device endpoint's answer: the registered device under "data".
 */
data class FirebaseNotificationRequestModelWrapper(
    val data: FirebaseNotificationRequestModel?
)
