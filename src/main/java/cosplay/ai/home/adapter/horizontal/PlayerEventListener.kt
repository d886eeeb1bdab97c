package cosplay.ai.home.adapter.horizontal

import androidx.media3.common.s0_2
import androidx.media3.exoplayer.ExoPlaybackException
import cosplay.ai.home.adapter.horizontal.HorizontalVideoDelegate.VideoViewHolder
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.VideoItemBinding

/**
 * Keeps the holder's image in step with the player: it shows only while playWhenReady is true and
 * hides on any playback error.
 */
class PlayerEventListener(val holder: VideoViewHolder) : s0_2.c_2 {
    override fun b0(error: ExoPlaybackException) {
        with((holder.binding as VideoItemBinding).image) {
            hide()
        }
    }

    override fun l0(playWhenReady: Boolean) {
        with((holder.binding as VideoItemBinding).image) {
            if (playWhenReady) show() else hide()
        }
    }
}
