/*
 * Reflects one video holder's player state on its banner image: the banner is shown while the
 * player plays and hidden when it stops or reports an error. The binding is read from the holder
 * at event time, so the listener acts on whatever row the holder currently shows.
 */
package cosplay.ai.home.adapter.carousel

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import pi.CarouselVideoBinding

class VideoPlayerEventListener(private val holder: HomeCarouselVideoDelegate.VideoCarouselViewHolder) :
    Player.Listener {

    // Called with the player's error
    override fun onPlayerError(error: PlaybackException) {
        // The cast holds because createViewHolder always builds these holders with a
        // CarouselVideoBinding.
        val binding = (holder.binding as CarouselVideoBinding)
        binding.homeUpperBannerImage.hide()
    }

    // Toggles the banner image with the player's boolean state
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying)
            (holder.binding as CarouselVideoBinding).homeUpperBannerImage.show()
        else
            (holder.binding as CarouselVideoBinding).homeUpperBannerImage.hide()
    }

}
