package cosplay.ai.aiavatars.common.data.model.result

import com.google.gson.annotations.SerializedName

data class ContentItem(
    @SerializedName("url") val url: String?,
    @SerializedName("tag") val tag: String?
)
