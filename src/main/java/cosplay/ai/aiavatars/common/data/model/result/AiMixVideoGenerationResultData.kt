/*
 * Video result embedded in AiVideoResultEntity; Converters stores its content list as JSON text.
 */
package cosplay.ai.aiavatars.common.data.model.result

import com.google.gson.annotations.SerializedName

data class AiMixVideoGenerationResultData(
    val content: List<WellaRiaVideoContentItem>?
) {
    data class WellaRiaVideoContentItem(
        @SerializedName("url") val url: String?
    )
}
