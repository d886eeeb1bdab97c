package hd

import com.google.gson.annotations.SerializedName

/**
 * Signed URL request of an AI filters run.
 */
class SignedUrlBody(
    @SerializedName("operation_type") val operationType: String = "alchemy",
    @SerializedName("variant") val variant: String,
    @SerializedName("version") val version: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_session_id") val userSessionId: String?,
    @SerializedName("media_extension") val mediaExtension: String
)
