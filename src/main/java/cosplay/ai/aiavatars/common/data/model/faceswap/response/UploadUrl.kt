package cosplay.ai.aiavatars.common.data.model.faceswap.response

import com.google.gson.annotations.SerializedName

data class UploadUrl(
    @SerializedName("url") val url: String?,
    @SerializedName("path") val path: String?
)
