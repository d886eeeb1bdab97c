/*
 * Adapter row of one person in the multi-person step, with counts derived from its picked
 * pictures.
 */
package cosplay.ai.aiavatars.steps.selectprop.adapter

import android.net.Uri
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * One person of a multi-person collection: title and gender, the request key ([tag]) of its
 * gallery pick, the picture counts it needs, and the pictures picked for it.
 */
@Parcelize
data class SelectEditPersonData(
    val id: String,
    val title: String?,
    val gender: String?,
    val tag: String,
    val index: Int,
    val minCount: Int,
    val maxCount: Int,
    var selectedImages: List<MediaUriData>? = null,
    var skinColor: String? = null,
    var hasError: Boolean? = null
) : BaseAdapterData {

    val name: String? get() = title

    val requiredPhotoCount: Int get() = minCount

    /**
     * Zero when selectedImages is null. For example, 2 pictures against minCount 3 show as "2/3".
     */
    val selectedPhotoCount: Int get() = selectedImages?.size ?: 0

    /**
     * Empty when nothing is picked; otherwise the URIs in the list's order.
     */
    val photos: List<Uri> get() = selectedImages?.map { it.uri }.orEmpty()
}
