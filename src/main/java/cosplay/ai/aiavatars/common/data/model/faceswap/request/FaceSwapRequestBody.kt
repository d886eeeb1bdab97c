package cosplay.ai.aiavatars.common.data.model.faceswap.request

/**
 * Body of the signed-URL request that starts a face swap: the server answers with one upload URL
 * per picture to send.
 */
data class FaceSwapRequestBody(
    val app_id: String?,
    val app_platform: String = "ANDROID",
    val operation_type: String,
    val invoice_token: String?,
    val collection_id: String?,
    val image_count: Int
)
