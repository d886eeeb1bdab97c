/*
 * Media3 player listener that keeps a video grid cell's still image in step with playback: it is
 * shown after any playback error and whenever playback stops, and hidden while video plays.
 */
package app.home.grid

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import databinding.VideoGridBinding
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

class PlayerErrorListener(private val holder: SectionDelegate.VideoViewHolder) :
    Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        (holder.binding as VideoGridBinding).image.show()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            (holder.binding as VideoGridBinding).image.hide()
        } else {
            (holder.binding as VideoGridBinding).image.show()
        }
    }
}
