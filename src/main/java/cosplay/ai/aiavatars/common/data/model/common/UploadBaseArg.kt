package cosplay.ai.aiavatars.common.data.model.common

import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * What a generation step hands to the upload step: the route of the operation, the collection
 * chosen for face swap and the animate-diff products; from the avatar steps also the purchase
 * (product id and token), the flow, gender and skin, and the pictures picked (as files, as
 * picked pictures, or per person of a multi-person collection, with those people).
 */
@Parcelize
data class UploadBaseArg(
    val route: String? = null,
    val faceSwapCollection: FaceSwapCollection? = null,
    val animateDiffProducts: List<String>? = null,
    val subscriptionId: String? = null,
    val purchaseToken: String? = null,
    val genderType: String? = null,
    val collection_id: String? = null,
    val skinType: String? = null,
    val selections: List<BaseAdapterData>? = null,
    val flowType: String? = null,
    val images: List<List<MediaUriData>>? = null,
    val people: List<PeopleData>? = null,
    val selectedImages: List<String>? = null,
    val definitions: String? = null,
    val selectionType: String? = null,
    val referenceImages: List<String>? = null,
    val listOfSelectedImage: List<SelectedPicture>? = null,
    val videoRequestCode: Int? = null,
    val useCase: String? = null
) : Parcelable
