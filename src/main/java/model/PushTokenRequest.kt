/*
 * Request body that pairs a user's push token with the app bundle, serialized by Gson.
 */
package model

import com.google.gson.annotations.SerializedName

data class PushTokenRequest(
    @SerializedName("external_user_id") val externalUserId: String,
    @SerializedName("push_token") val pushToken: String,
    @SerializedName("app_bundle") val appBundle: String
)
