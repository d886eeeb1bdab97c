package cosplay.ai.aiavatars.common.data.model.faceswap.collection

import com.google.gson.annotations.SerializedName

data class FaceSwapCollection(
    @SerializedName("route") val route: String?,
    @SerializedName("collection_id") val collectionId: String?,
    @SerializedName("process_time") val process_time: Int? = null
) : java.io.Serializable
