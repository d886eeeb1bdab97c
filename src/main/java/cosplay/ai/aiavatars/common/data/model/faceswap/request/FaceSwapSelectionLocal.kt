/*
 * Pairs an id with an image path; Converters stores lists of these as JSON.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.request

import com.google.gson.annotations.SerializedName

data class FaceSwapSelectionLocal(
    @SerializedName("id") val id: String?,
    @SerializedName("image_path") val imagePath: String?
)
