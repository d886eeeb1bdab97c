package cosplay.ai.aiavatars.videoshare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject
import qh.SaveState
import qh.ShareState
import rh.VideoShareSaveToExternalController

class VideoShareViewModel @Inject constructor(
    private val playerController: VideoSharePlayerController,
    private val fileDownloader: VideoShareFileDownloader,
    private val saveToExternalController: VideoShareSaveToExternalController,
    eventProvider: EventProvider
) : BaseViewModel() {
    val eventTracker = VideoShareEventTracker(eventProvider)
    private val mutableUiState = MutableLiveData<ShareState>(ShareState.Idle)
    val uiState: LiveData<ShareState> = mutableUiState

    private val mutableEvent = MutableLiveData<SaveState>(SaveState.Idle)
    val event: LiveData<SaveState> = mutableEvent

    private val mutablePlayerViewState = MutableLiveData(
            VideoShareFragmentPlayerViewState(
                    videoDownloadState = null,
                    playerPlaybackState = VideoShareState.LoadingState,
                    showTapAnywhereView = true
            )
    )
    val playerViewState: LiveData<VideoShareFragmentPlayerViewState> = mutablePlayerViewState

    val playerState: LiveData<VideoShareVideoSizeState> =
        playerController.videoSize.asLiveData(viewModelScope.coroutineContext)

    private var videoUrl: String? = null

    fun togglePlayback() {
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
        playerController.player.release()
        fileDownloader.fileBox.dispose()
        super.onCleared()
    }

}
