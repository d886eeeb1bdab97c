package cosplay.ai.home.adapter.carousel

import androidx.media3.common.s0_2
import androidx.media3.exoplayer.ExoPlaybackException
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import pi.CarouselVideoBinding

/**
 * Shows the banner image only while the player reports it is playing, and hides it on a playback
 * error.
 */
class VideoPlayerEventListener(private val holder: HomeCarouselVideoDelegate.VideoCarouselViewHolder) :
    s0_2.c_2 {

    // Called with the player's error
    override fun b0(error: ExoPlaybackException) {
        // The holder is only ever built with a CarouselVideoBinding, which makes this cast hold.
        val binding = (holder.binding as CarouselVideoBinding)
        binding.homeUpperBannerImage.hide()
    }

    // Toggles the banner image with the player's boolean state
    override fun l0(isPlaying: Boolean) {
        if (isPlaying)
            (holder.binding as CarouselVideoBinding).homeUpperBannerImage.show()
        else
            (holder.binding as CarouselVideoBinding).homeUpperBannerImage.hide()
    }

}
