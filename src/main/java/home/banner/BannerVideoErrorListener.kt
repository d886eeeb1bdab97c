package home.banner

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import bindings.VideoBannerBinding

import cosplay.ai.uimodule.extensions.hideView
import cosplay.ai.uimodule.extensions.showView

/**
 * Player listener that toggles the preview image of a video banner.
 *
 * @param holder Holder whose preview image is toggled.
 */
class BannerVideoErrorListener(
    val holder: QuickStartDelegate.VideoViewHolder
) : Player.Listener {

    /**
     * Hides the preview image when given an ExoPlaybackException; holder.binding must be a
     * VideoBannerBinding or the cast throws.
     */
    override fun onPlayerError(error: PlaybackException) {
        with(holder.binding as VideoBannerBinding) {
            this.image.hideView()
        }
    }
    /**
     * Preview image follows isLoading: shown while true, hidden while false.
     */
    override fun onIsPlayingChanged(isLoading: Boolean) {
        with(holder) {
            if (isLoading) (binding as VideoBannerBinding).image.showView()
            else (binding as VideoBannerBinding).image.hideView()
        }
    }
}
