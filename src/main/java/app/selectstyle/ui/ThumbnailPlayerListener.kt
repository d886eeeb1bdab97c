/*
 * Toggles a style row's thumbnail by player state: it is shown while playing, hidden when playing
 * stops, and hidden on any playback error.
 */
package app.selectstyle.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.uimodule.extensions.hideView
import cosplay.ai.uimodule.extensions.showView
import kh.SelectStyleRowBinding

class ThumbnailPlayerListener(
    private val holder: app.selectstyle.ui.SelectStyleItemDelegate.SelectStyleViewHolder,
) : Player.Listener {

    /**
     * Each callback casts the holder's binding, so it acts on whatever row the holder shows now.
     */
    override fun onPlayerError(error: PlaybackException) {
        (holder.binding as SelectStyleRowBinding).imageThumb.hideView()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        when {
            isPlaying -> (holder.binding as SelectStyleRowBinding).imageThumb.showView()
            else -> (holder.binding as SelectStyleRowBinding).imageThumb.hideView()
        }
    }
}
