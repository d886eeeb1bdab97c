package cosplay.ai.aiavatars.steps.selectprop.model

import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import kotlinx.parcelize.Parcelize

/**
 * What the multi-person step keeps while its paywall is open: each person's pictures
 * ([keepState]), the collection and route, and whether the paywall already answered.
 */
@Parcelize
data class EditPersonPaywallKeepStateData(
    val keepState: List<List<MediaUriData>>?,
    val collection: FaceSwapCollection?,
    val route: String?,
    val isHandled: Boolean
) : Parcelable
