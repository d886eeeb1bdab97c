package cosplay.ai.aiavatars.common.data.model.common

import android.os.Parcelable
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import kotlinx.parcelize.Parcelize

/**
 * What a generation step hands to the upload step: the route of the operation, the collection
 * chosen for face swap and the animate-diff products.
 */
@Parcelize
data class UploadBaseArg(
    val route: String? = null,
    val faceSwapCollection: FaceSwapCollection? = null,
    val animateDiffProducts: List<String>? = null
) : Parcelable
