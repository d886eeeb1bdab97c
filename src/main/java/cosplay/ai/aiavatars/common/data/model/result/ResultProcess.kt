package cosplay.ai.aiavatars.common.data.model.result

import com.google.gson.annotations.SerializedName

data class ResultProcess(
    @SerializedName("status") val status: String?,
    @SerializedName("progress") val progress: Int?
)
