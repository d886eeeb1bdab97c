/*
 * One person for an upload, read by Gson; Converters stores lists of these as JSON.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.collection

import com.google.gson.annotations.SerializedName

data class PeopleData(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("image_count") val imageCount: Int?
) : java.io.Serializable
