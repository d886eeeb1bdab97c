package cosplay.ai.aiavatars.common.data.model.faceswap.collection

import com.google.gson.annotations.SerializedName

data class FaceSwapCollection(
    @SerializedName("route") val route: String?,
    @SerializedName("collection_id") val collectionId: String?
)
