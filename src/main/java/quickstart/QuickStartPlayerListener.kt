/*
 * Keeps a quick start row's placeholder image in step with its player, hiding it only while video
 * is actually playing.
 */
package quickstart

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.home.databinding.RowHomeQuickStartBinding
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

internal class QuickStartPlayerListener(private val holder: HomeQuickStartHolder.HomeQuickStartViewHolder): Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        (holder.binding as RowHomeQuickStartBinding).image.show()
    }
    override fun onIsPlayingChanged(isPlaying : Boolean) {
        // Pausing, buffering or ending all report false here and bring the image back.
        if (isPlaying) {
            (holder.binding as RowHomeQuickStartBinding).image.hide()
        } else {
            (holder.binding as RowHomeQuickStartBinding).image.show()
        }
    }
}
