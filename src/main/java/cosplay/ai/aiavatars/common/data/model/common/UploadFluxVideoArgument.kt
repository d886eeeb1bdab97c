/*
 * Describes a Flux video upload for Room, which embeds it in FluxVideoResultEntity under the
 * prefix uploadArgument; Converters keeps its lists and its collection as JSON text.
 */
package cosplay.ai.aiavatars.common.data.model.common

import androidx.room.ColumnInfo
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapSelectionLocal
import cosplay.ai.common.data.SelectedPicture

/**
 * Room adds the prefix directly to each column name, so collectionId becomes the column
 * uploadArgumentcollection_id. All fields are nullable, so every one of these columns allows NULL.
 */
data class UploadFluxVideoArgument(
    val productType: String?,
    val invoiceToken: String?,
    val route: String?,
    @ColumnInfo(name = "collection_id") val collectionId: String?,
    val genderType: String?,
    val skinType: String?,
    val faceSwapSelections: List<FaceSwapSelectionLocal>?,
    val faceSwapCollection: FaceSwapCollection?,
    val modelId: String?,
    val version: String?,
    val imageListMulti: List<List<SelectedPicture>>?,
    val peopleList: List<PeopleData>?
)
