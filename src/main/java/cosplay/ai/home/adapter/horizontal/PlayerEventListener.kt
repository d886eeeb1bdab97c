/*
 * Keeps a video item's image in step with its player: the image is shown while the player reports
 * it is playing and hidden when playback stops or the player reports an error; onBind moves one
 * instance between players.
 */
package cosplay.ai.home.adapter.horizontal

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.home.adapter.horizontal.HorizontalVideoDelegate.VideoViewHolder
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.VideoItemBinding

class PlayerEventListener(val holder: VideoViewHolder) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        with((holder.binding as VideoItemBinding).image) {
            hide()
        }
    }

    /**
     * The parameter carries the isPlaying value from Player.Listener, not the play-when-ready
     * setting.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        with((holder.binding as VideoItemBinding).image) {
            if (playWhenReady) show() else hide()
        }
    }
}
