/*
 * Row data for the avatar banner in its still and playing forms, read from the home rows JSON and
 * parceled with the list.
 */
package cosplay.ai.home.adapter.aiavatar

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** Avatar banner row showing a still image. */
@Parcelize
data class HomeBannerImageData(
    val imageUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null
) : BaseAdapterData

/** Avatar banner row playing a clip over its still image; the fragment hands in the player. */
@Parcelize
data class HomeBannerVideoData(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null
) : BaseAdapterData {
    /**
     * Declared outside the constructor, so copy, equals and parceling all leave it out; a copied
     * or restored row starts with no player.
     */
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
