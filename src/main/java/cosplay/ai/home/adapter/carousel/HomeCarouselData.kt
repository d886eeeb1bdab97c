/*
 * Card data for the home carousel, still or playing; both forms carry a type, a title, an image
 * and a deeplink.
 */
package cosplay.ai.home.adapter.carousel

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.common.data.Deeplink
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One image card of the home carousel; [type] picks its caption. */
@Parcelize
data class HomeCarouselData(
    val type: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val deeplink: Deeplink? = null
) : BaseAdapterData

/** One video card of the home carousel. */
@Parcelize
data class HomeCarouselVideoData(
    val type: String? = null,
    val title: String? = null,
    val label: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val deeplink: Deeplink? = null
) : BaseAdapterData {
    /**
     * Outside the constructor and ignored by Parcelize, so equals, copy and a restored card never
     * carry the player.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
