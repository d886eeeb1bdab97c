package app.home.grid

import androidx.media3.common.s0_2
import androidx.media3.exoplayer.ExoPlaybackException
import bindings.VideoGridBinding
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

/**
 * Shows the still image whenever the video is not playing or playback fails, so the tile is never
 * left blank.
 */
class PlayerErrorListener(private val holder: SectionDelegate.ViewHolder) :
    s0_2.c_2 {
    override fun b0(error: ExoPlaybackException) {
        (holder.binding as VideoGridBinding).image.show()
    }

    override fun l0(isPlaying: Boolean) {
        // The image is hidden only while playing, so the video surface shows only while frames are
        // playing.
        if (isPlaying) {
            (holder.binding as VideoGridBinding).image.hide()
        } else {
            (holder.binding as VideoGridBinding).image.show()
        }
    }
}
