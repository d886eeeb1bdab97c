/*
 * Keeps a square grid cell's image in step with its player: the image is shown when playback fails
 * or stops, and hidden while the player is playing.
 */
package app.home.grid

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.ItemHome4GridVideoSquareBinding

class PlayerErrorListener2(
    private val holder: SquareListDelegate.SquareViewHolder
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        (holder.binding as ItemHome4GridVideoSquareBinding).image.show()
    }

    /**
     * The flag is the player's playing state, so pausing, buffering or ending brings the image
     * back.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        if(playWhenReady){
            (holder.binding as ItemHome4GridVideoSquareBinding).image.hide()
        }else{
            (holder.binding as ItemHome4GridVideoSquareBinding).image.show()
        }
    }
}
