/*
 * Player listener for one video cell that hides the cell's still image while the video plays and
 * shows it again when playback stops or fails.
 */
package cosplay.ai.home.adapter.squarelist

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.visible
import databinding.HomeSquareListItemVideoBinding

class HomeSquareListItemVideoListener(private val holder: HomeSquareListItemVideoRow.HomeSquareListItemVideoViewHolder) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            (holder.binding as HomeSquareListItemVideoBinding).image.gone()
        } else {
            (holder.binding as HomeSquareListItemVideoBinding).image.visible()
        }
    }

    /**
     * A playback error brings back the still image so the cell does not stay blank.
     */
    override fun onPlayerError(error: PlaybackException) {
        (holder.binding as HomeSquareListItemVideoBinding).image.visible()
    }
}
