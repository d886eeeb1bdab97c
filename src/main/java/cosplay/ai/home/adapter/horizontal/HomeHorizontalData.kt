/*
 * Data for sideways-scrolling home sections and their image and video items. A section's items are
 * read through the same kind-based JSON rows as the home list.
 */
package cosplay.ai.home.adapter.horizontal

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.common.data.Deeplink
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A titled section whose items scroll sideways; [scrollPosition] keeps where the user left it. */
@Parcelize
data class HomeListHorizontalData(
    val id: String? = null,
    val title: String? = null,
    val items: List<BaseAdapterData>? = null,
    var scrollPosition: Int = 0
) : BaseAdapterData

/** An image item of a horizontal section. */
@Parcelize
data class HomeHorizontalItemData(
    val imageUrl: String? = null,
    val title: String? = null,
    val deeplink: Deeplink? = null,
    var isChecked: Boolean = false
) : BaseAdapterData

/** A video item of a horizontal section. */
@Parcelize
data class HomeHorizontalItemVideoData(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val title: String? = null,
    val deeplink: Deeplink? = null,
    val hideTag: Boolean = false
) : BaseAdapterData {
    /**
     * scrollPosition and isChecked sit in the constructor and so count in equals. The player sits
     * outside it and is left out of equals, copy and the parcel.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
