/*
 * Data for grid sections and their four tile kinds: still or playing, square or not. All of them
 * are read from the home rows JSON by their class name. Tiles carry Pro and tag flags, the see-all
 * counts and a deeplink, and the square tiles reuse the square list's TagEnum.
 */
package cosplay.ai.home.adapter.section

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.common.data.Deeplink
import cosplay.ai.home.adapter.squarelist.TagEnum
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A titled grid section; its tiles follow it in the list and [items] holds them too. */
@Parcelize
data class HomeSectionData(
    val id: String? = null,
    val title: String? = null,
    val items: List<BaseAdapterData>? = null
) : BaseAdapterData

/** A grid tile; the last one of a section may be the see-all tile with [moreCount]. */
@Parcelize
data class Home4GridData(
    val imageUrl: String? = null,
    val type: String? = null,
    val isPro: Boolean = false,
    val showTag: Boolean = false,
    val isSeeAll: Boolean = false,
    val moreCount: Int = 0,
    val deeplink: Deeplink? = null,
    var isChecked: Boolean = false
) : BaseAdapterData

/** A square grid tile. */
@Parcelize
data class Home4GridSquareData(
    val imageUrl: String? = null,
    val title: String? = null,
    val isPro: Boolean = false,
    val isSeeAll: Boolean = false,
    val extraCount: Int = 0,
    val hasTag: Boolean = false,
    val tag: TagEnum? = null,
    val imageCount: String? = null,
    val videoCount: String? = null,
    val deeplink: Deeplink? = null
) : BaseAdapterData

/** A grid tile playing a clip. */
@Parcelize
data class Home4GridVideoData(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val title: String? = null,
    val showTag: Boolean = false,
    val deeplink: Deeplink? = null
) : BaseAdapterData {
    /**
     * Kept out of the constructor, so the tile's equality and copies depend only on its JSON
     * fields.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}

/** A square grid tile playing a clip. */
@Parcelize
data class Home4GridVideoSquareData(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val title: String? = null,
    val showTag: Boolean = false,
    val tag: TagEnum? = null,
    val imageCount: String? = null,
    val videoCount: String? = null,
    val deeplink: Deeplink? = null
) : BaseAdapterData {
    /**
     * As with the other video tile, the player is not parceled and not compared, and it is null
     * after a copy.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
