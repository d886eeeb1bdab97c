/*
 * Snapshot the player view renders: the latest download response, the playback state and whether
 * the tap-anywhere hint is visible.
 */
package cosplay.ai.aiavatars.videoshare

import com.elvalia.filebox.core.FileBoxResponse

data class VideoShareFragmentPlayerViewState(
    val videoDownloadState: FileBoxResponse?,
    val playerPlaybackState: VideoShareState,
    val showTapAnywhereView: Boolean
)
