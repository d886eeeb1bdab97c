/*
 * Drives the video share screen: it downloads the video once per URL, plays the file through the
 * player controller, and publishes player, share and save states as LiveData for the fragment.
 * Playback state flows from the controller into the player view state through a collector started
 * at construction. A share request made before the download ends is parked in a flag and completed
 * when the file arrives, while saving works only after the file exists. onCleared releases the
 * player and the download box.
 */
package cosplay.ai.aiavatars.videoshare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject
import com.elvalia.filebox.core.FileBoxResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.SaveState
import state.ShareState
import storage.SaveToExternalController

class VideoShareViewModel @Inject constructor(
    val playerController: VideoSharePlayerController,
    private val fileDownloader: VideoShareFileDownloader,
    private val saveToExternalController: SaveToExternalController,
    eventProvider: EventProvider
) : BaseViewModel() {
    val eventTracker = VideoShareEventTracker(eventProvider)
    val mutableUiState = MutableLiveData<ShareState>(ShareState.Idle)
    val uiState: LiveData<ShareState> = mutableUiState

    val mutableEvent = MutableLiveData<SaveState>(SaveState.Idle)
    val event: LiveData<SaveState> = mutableEvent

    /**
     * Always starts non-null, which the !! reads in the collectors and in togglePlayback rely on.
     */
    private val mutablePlayerViewState = MutableLiveData(
            VideoShareFragmentPlayerViewState(
                    videoDownloadState = null,
                    playerPlaybackState = VideoShareState.LoadingState.INSTANCE,
                    showTapAnywhereView = true
            )
    )
    val playerViewState: LiveData<VideoShareFragmentPlayerViewState> = mutablePlayerViewState

    /**
     * Emits only positive sizes, because the controller's flow filters out the 0 by 0 start value.
     */
    val playerState: LiveData<VideoShareVideoSizeState> =
        playerController.videoSize.asLiveData(viewModelScope.coroutineContext)

    private var videoUrl: String? = null

    /** The downloaded video, once its download completed. */
    private var videoFile: File? = null

    private var shareWhenDownloaded = false

    init {
        viewModelScope.launch {
            playerController.playbackState.collect { playback ->
                mutablePlayerViewState.value =
                    mutablePlayerViewState.value!!.copy(playerPlaybackState = playback)
            }
        }
    }

    /**
     * Downloads the video and plays the downloaded file from the start, repeating.
     */
    fun setVideoUrl(url: String?) {
        // A repeated call with the same URL starts no second download, and a null URL is ignored.
        // A new URL launches another collector alongside any earlier one.
        if (url == null || url == videoUrl) return
        videoUrl = url
        viewModelScope.launch {
            fileDownloader.download(url).collect { response ->
                mutablePlayerViewState.value =
                    mutablePlayerViewState.value!!.copy(videoDownloadState = response)
                if (response is FileBoxResponse.Complete) {
                    val file = File(response.record.originalFilePath)
                    videoFile = file
                    playerController.play(file)
                    // Example: a share tapped mid-download sets Sharing and this flag. This
                    // Complete response then emits Shared(file) and clears the flag, so a later
                    // response cannot share again.
                    if (shareWhenDownloaded) {
                        shareWhenDownloaded = false
                        mutableUiState.value = ShareState.Shared(file)
                    }
                }
            }
        }
    }

    /**
     * Copies the downloaded video to the user's Movies; a failed copy goes back to Idle.
     */
    fun onSaveClicked() {
        val file = videoFile ?: return
        mutableEvent.value = SaveState.Saving
        viewModelScope.launch {
            mutableEvent.value = try {
                // The copy runs on the IO dispatcher, and any exception turns the event back to
                // Idle instead of leaving it at Saving.
                SaveState.Saved(withContext(Dispatchers.IO) { saveToExternalController.saveVideo(file) })
            } catch (e: Exception) {
                SaveState.Idle
            }
        }
    }

    /**
     * Hands the downloaded video to the share sheet, waiting for the download if it runs still.
     */
    fun onShareClicked() {
        val file = videoFile
        if (file != null) {
            mutableUiState.value = ShareState.Shared(file)
        } else {
            shareWhenDownloaded = true
            mutableUiState.value = ShareState.Sharing
        }
    }

    fun togglePlayback() {
        // EmptyState is what the controller sets while the player is playing, so a tap there hides
        // the hint and pauses. A tap in ErrorState hides the hint and resumes, and any other state
        // ignores the tap.
        val isPlaying = playerController.playbackState.value is VideoShareState.EmptyState
        val player = playerController.player
        if (isPlaying) {
            val state = mutablePlayerViewState.value!!

            mutablePlayerViewState.value = state.copy(
                showTapAnywhereView = false
            )

            player.pause()
        } else if (playerController.playbackState.value is VideoShareState.ErrorState) {
            val state = mutablePlayerViewState.value!!
            mutablePlayerViewState.value = state.copy(
                showTapAnywhereView = false
            )

            player.play()
        }
    }

    override fun onCleared() {
        // Frees the player and the download box before the base class runs its own clean-up.
        playerController.player.release()
        fileDownloader.fileBox.dispose()
        super.onCleared()
    }

}
