package cosplay.ai.aiavatars.common.data.model.result.response

import com.google.gson.annotations.SerializedName
import cosplay.ai.aiavatars.common.data.model.result.ContentItem
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess

/** State of one generation: its process (status, progress) and, once done, its content. */
data class GenericResponseData(
    @SerializedName("content") val content: List<ContentItem>?,
    @SerializedName("process") val process: ResultProcess?
)
