/*
 * Owns a looping ExoPlayer and turns its callbacks into two flows. One is a playback state that
 * the view model mirrors into its view state. The other is the video size, emitted only once both
 * sides are positive. play loads a local file, prepares it and starts it; the view model later
 * pauses, resumes and finally releases the same player.
 */
package cosplay.ai.aiavatars.videoshare

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import java.io.File
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

class VideoSharePlayerController @Inject constructor(appContext: Context) {

    private val context: Context = appContext
    private val mutablePlaybackState = MutableStateFlow<VideoShareState>(VideoShareState.LoadingState.INSTANCE)
    val playbackState: StateFlow<VideoShareState> = mutablePlaybackState
    private val videoSizeState = MutableStateFlow(VideoShareVideoSizeState(0, 0))
    /**
     * Starts at 0 by 0 and filters that value out, so collectors see nothing until the player
     * reports a real size.
     */
    val videoSize: Flow<VideoShareVideoSizeState> =
        videoSizeState.filter { it.videoWidth > 0 && it.videoHeight > 0 }

    val player = ExoPlayer.Builder(context).build().apply {
        repeatMode = Player.REPEAT_MODE_ALL
        addListener(
            object : Player.Listener {

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    val videoWidth = videoSize.width
                    val videoHeight = videoSize.height
                    videoSizeState.value =
                            VideoShareVideoSizeState(videoWidth, videoHeight)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        mutablePlaybackState.value = VideoShareState.EmptyState.INSTANCE
                    } else {
                        when {
                            // Inside apply these names resolve to the ExoPlayer's own
                            // playbackState and playerError, not to this controller's flow. A stop
                            // with neither buffering nor an error ends in ErrorState, the one
                            // state togglePlayback resumes from.
                            playbackState == Player.STATE_BUFFERING ->
                                mutablePlaybackState.value = VideoShareState.ReadyState.INSTANCE

                            playerError != null ->
                                mutablePlaybackState.value = VideoShareState.IdleState.INSTANCE

                            else ->
                                mutablePlaybackState.value = VideoShareState.ErrorState.INSTANCE
                        }
                    }
                }

            }
        )
    }

    var currentUrl: String? = null

    fun play(file: File) {
        // Holds the local file path, not the remote URL.
        currentUrl = file.absolutePath
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
        player.prepare()
        player.play()
    }
}
