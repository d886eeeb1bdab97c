package cosplay.ai.aiavatars.common.data.model.faceswap.response

import com.google.gson.annotations.SerializedName

data class UploadUrlResponseContent(
    @SerializedName("style") val style: String?,
    @SerializedName("prompt") val prompt: String?
)
