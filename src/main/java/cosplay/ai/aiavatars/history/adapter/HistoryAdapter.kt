/*
 * Builds a delegate-based list adapter from three row delegates, and adds a way to free the media
 * players held by the video items inside horizontal list rows.
 */
package cosplay.ai.aiavatars.history.adapter

import adapterdelegate.DelegateAdapter
import androidx.media3.common.Player
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoDelegate
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoListData
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffRow as HistoryRowDelegate

class HistoryAdapter(val callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(HistoryAdapterHolder(), HistoryRowDelegate(), HistoryHorizontalVideoDelegate())) {

    /**
     * Walks the differ's current list and visits only HistoryHorizontalVideoListData rows, and
     * inside them only HistoryAnimatedDiffData children. Each player is stopped, released and then
     * cleared from its item, so a later bind attaches null to the view instead of a released
     * player.
     */
    fun releaseAllPlayers() {
        differ.currentList.forEach { item ->
            when (item) {
                is HistoryHorizontalVideoListData -> {
                    // An exception here ends work on this row's remaining children only; the outer
                    // loop still moves on to the next row.
                    try {
                        item.items?.forEach { videoItem ->
                            if (videoItem is HistoryAnimatedDiffData) {
                                (videoItem.player as Player?)?.stop()
                                (videoItem.player as Player?)?.release()
                                videoItem.player = null
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
