/*
 * Data for square-tile sections, plain or over a background image, and for their image and video
 * tiles, all read from the home rows JSON by class name. Gson reads tag by the enum constant's
 * name, for example "FOR_KIDS". scrollPosition is mutable state written by CheckedChangeListener
 * once scrolling stops; as a constructor property it also counts in equals and copy.
 */
package cosplay.ai.home.adapter.squarelist

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.common.data.Deeplink
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** Audience tag shown on a square tile. */
enum class TagEnum { FOR_YOU, FOR_MEN, FOR_WOMEN, FOR_COUPLES, FOR_KIDS }

/** A titled section of square tiles scrolling sideways. */
@Parcelize
data class HomeSquareListData(
    val id: String? = null,
    val title: String? = null,
    val items: List<BaseAdapterData>? = null,
    var scrollPosition: Int = 0
) : BaseAdapterData

/** A square-tile section drawn over a background image. */
@Parcelize
data class HomeSquareListBackgroundData(
    val id: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val items: List<BaseAdapterData>? = null,
    var scrollPosition: Int = 0
) : BaseAdapterData

/** An image tile of a square-list section. */
@Parcelize
data class HomeSquareListItemData(
    val imageUrl: String? = null,
    val typeText: String? = null,
    val isPro: Boolean = false,
    val showTag: Boolean = false,
    val tag: TagEnum? = null,
    val imageCount: String? = null,
    val videoCount: String? = null,
    val staticPlaceholder: Boolean = false,
    val deeplink: Deeplink? = null
) : BaseAdapterData

/** A video tile of a square-list section. */
@Parcelize
data class HomeSquareListItemVideoData(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val typeText: String? = null,
    val tag: TagEnum? = null,
    val imageCount: String? = null,
    val videoCount: String? = null,
    val staticPlaceholder: Boolean = false,
    val deeplink: Deeplink? = null
) : BaseAdapterData {
    /**
     * Outside the constructor and ignored by Parcelize, so copies and restored tiles have no
     * player.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
