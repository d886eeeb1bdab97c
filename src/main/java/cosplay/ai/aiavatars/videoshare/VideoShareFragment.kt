/*
 * Shows a generated video in a player and lets the user save it, share it, or copy the shown text.
 * onViewCreated passes the navigation URL to the view model, wires the click listeners, and then
 * observes four LiveData streams. The player view state drives the spinner, the play/pause icon
 * and the card visibility, and the player state sizes the card to fit the video. The save and
 * share states toggle their buttons and progress bars. Save and share results are written back to
 * Idle once handled, so the observer next sees Idle and restores the buttons.
 */
package cosplay.ai.aiavatars.videoshare

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import com.elvalia.dialogslib.rate.RateDialogHelper
import cosplay.ai.aiavatars.videoshare.VideoShareState as VideoPlayState
import cosplay.ai.core.base.ui.BaseFragment
import cosplay.ai.share.share.ShareItem
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import databinding.VideoShareBinding
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import review.RatePrompt
import sharing.ShareHelper
import state.SaveState
import state.ShareState
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.string as StringIds

@AndroidEntryPoint
class VideoShareFragment : Hilt_VideoShareFragment<VideoShareBinding, VideoShareViewModel>() {

    override fun createBinding() = VideoShareBinding.inflate(layoutInflater)

    /**
     * The JVM name is renamed because the property's default getter would be getViewModel(), which
     * would clash with the override function of the same JVM signature below.
     */
    @get:JvmName("getVideoShareViewModel")
    val viewModel: VideoShareViewModel by viewModels()

    override fun getViewModel() = viewModel

    /**
     * Only the volume is lowered here; this method does not pause playback, so the video keeps
     * advancing silently while the fragment is paused.
     */
    override fun onPause() {
        viewModel.playerController.player.volume = 0f
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.playerController.player.volume = 1f
    }

    @androidx.annotation.OptIn(UnstableApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel.eventTracker.sendEvent("shareOpen")

        // requireArguments throws if the fragment was opened without a bundle, so the URL argument
        // must always be supplied by navigation.
        val args = VideoShareFragmentArgs.fromBundle(requireArguments())
        viewModel.setVideoUrl(args.url)

        // When the binding is null, none of the listeners or the gradient below are set up.
        binding?.apply {

            // Bind the player to the view.
            val exoPlayer = viewModel.playerController.player
            exoPlayerView.player = exoPlayer

            // Control the video player view on video click.
            exoPlayerView.setOnClickListener {
                viewModel.togglePlayback()
            }

            imageViewPlayPause.setOnClickListener(PlayPauseClickListener(this@VideoShareFragment))

            // Paints the copy text with a gradient running from x=0 to the measured text width and
            // from y=0 to the text size. Null positions spread the three colors evenly: for a 300
            // px wide text the middle color sits at 150 px. CLAMP repeats the end colors beyond
            // that range.
            val paint = copyTextImage.paint
            val width = paint.measureText(copyTextImage.text.toString())
            val shader: Shader = LinearGradient(
                0f, 0f, width,
                copyTextImage.textSize,
                intArrayOf(
                    Color.parseColor("#EF6213"),
                    Color.parseColor("#E446AC"),
                    Color.parseColor("#B644DE"),
                ),
                null, Shader.TileMode.CLAMP
            )
            paint.shader = shader

            // The right toolbar icon goes to the home screen, while the left icon only performs a
            // back navigation.
            toolbarRightIconIV.setOnClickListener(UploadToHomeClickListener(this@VideoShareFragment))

            toolbarLeftIconIV.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // The event is logged before the save starts, with an explicit null itemId in its
            // bundle.
            layoutSave.setOnClickListener {
                viewModel.eventTracker.sendEvent(
                    "appSave",
                    Bundle().apply {
                        putString("src", "video")
                        putString("itemId", null)
                    }
                )
                saveVideo()
            }

            layoutShare.setOnClickListener {
                shareVideo()
            }

            // Copies the shown text to the clipboard.
            copyButton.setOnClickListener(CopyTagClickListener(this@VideoShareFragment, this))
        }

        viewModel.playerViewState.observe(viewLifecycleOwner) {

            binding?.apply {

                // A null download state counts as not loading, so the spinner then depends only on
                // the playback state.
                val isVideoLoading = it.videoDownloadState?.isLoading == true
                val isVideoBuffering = it.playerPlaybackState is VideoPlayState.ReadyState

                // The progress bar stays visible while the video downloads and while it buffers
                // (ReadyState, as VideoSharePlayerController names buffering).
                loadingProgressBar.visibility =
                    if (isVideoLoading || isVideoBuffering) View.VISIBLE else View.GONE

                // Resource id 0 clears the image for every state other than Empty and Error.
                imageViewPlayPause.setImageResource(
                    when (it.playerPlaybackState) {
                        is VideoPlayState.EmptyState -> R.drawable.ic_video_pause
                        is VideoPlayState.ErrorState -> R.drawable.ic_video_play
                        else -> 0
                    }
                )
                imageViewPlayPause.visibility =
                    if (it.playerPlaybackState is VideoPlayState.ErrorState) View.VISIBLE else View.GONE


                layoutTapAnywhere.visibility =
                    if (it.showTapAnywhereView) View.VISIBLE else View.GONE


                // The card is hidden with INVISIBLE, not GONE, in every state except Empty and
                // Error (playing and paused, as VideoSharePlayerController names them). It keeps
                // its size, so the aspect-fit layout above still applies.
                val exoPlayerInvisible =
                    it.playerPlaybackState !is VideoPlayState.EmptyState && it.playerPlaybackState !is VideoPlayState.ErrorState

                cardViewPlayer.visibility = if (exoPlayerInvisible) View.INVISIBLE else View.VISIBLE
            }
        }

        // Sizes the card to the largest box with the video's aspect ratio that fits inside the
        // container. scale is the larger of the two video-to-container ratios. For a 1000x1600
        // container and a 1080x1920 video, a=1.2 and b=1.08, so scale=1.2 and the card becomes
        // 900x1600.
        viewModel.playerState.observe(viewLifecycleOwner) {

            binding?.apply {

                val layoutGlobal = layoutPlayerContainer
                // Before layout has finished, the measured sizes may still be zero or stale, so
                // the same computation is deferred to the container's next layout change.
                if (ViewCompat.isLaidOut(layoutGlobal) && !layoutGlobal.isLayoutRequested) {

                    val cardWidth = layoutGlobal.measuredWidth.toFloat()
                    val cardHeight = layoutGlobal.measuredHeight.toFloat()

                    val videoWidth = it.videoWidth.toFloat()
                    val videoHeight = it.videoHeight.toFloat()

                    val a = videoHeight / cardHeight
                    val b = videoWidth / cardWidth
                    val scale = max(a, b)

                    val layoutParams = cardViewPlayer.layoutParams

                    layoutParams.width = (videoWidth / scale).toInt()
                    layoutParams.height = (videoHeight / scale).toInt()

                    cardViewPlayer.layoutParams = layoutParams
                } else {
                    // Each emission that arrives before layout adds its own listener, and each
                    // listener captures the state from that emission.
                    layoutGlobal.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {

                            // The listener removes itself first, so it resizes the card only once,
                            // on the first layout change after it was added.
                            view.removeOnLayoutChangeListener(this)

                            val cardWidth = view.measuredWidth.toFloat()
                            val cardHeight = view.measuredHeight.toFloat()

                            val videoWidth = it.videoWidth.toFloat()
                            val videoHeight = it.videoHeight.toFloat()

                            val a = videoHeight / cardHeight
                            val b = videoWidth / cardWidth

                            val scale = max(a, b)

                            val layoutParams = cardViewPlayer.layoutParams

                            layoutParams.width = (videoWidth / scale).toInt()
                            layoutParams.height = (videoHeight / scale).toInt()

                            cardViewPlayer.layoutParams = layoutParams
                        }
                    })
                }
            }
        }

        // Saving disables the save button and swaps its icon for a spinner until a Saved or Idle
        // state arrives.
        viewModel.event.observe(viewLifecycleOwner) { saveState ->

            if (saveState == SaveState.Saving) {

                binding?.layoutSave?.isEnabled = false
                binding?.saveToPhotosImage?.hide()
                binding?.progressBarSave?.show()

            } else if (saveState is SaveState.Saved) {

                // The state is reset to Idle before the UI is updated, so this observer fires
                // again with Idle. That Idle pass re-applies the same enabled, icon-shown,
                // spinner-hidden state.
                viewModel.mutableEvent.value = SaveState.Idle

                binding?.layoutSave?.isEnabled = true
                binding?.saveToPhotosImage?.show()
                binding?.progressBarSave?.hide()

                context?.let {
                    Toast.makeText(it, R.string.saved_to_photos, Toast.LENGTH_SHORT).show()
                }

                binding?.apply {

                    // The rate flow below runs only when the binding's copyText is non-null. Any
                    // exception from it is swallowed, so a failure there never affects the save
                    // result already shown.
                    if (copyText != null) {
                        try {
                            val context = requireActivity().applicationContext

                            // The delayed launch happens only when RateDialogHelper.a returns
                            // true. It runs in the fragment's lifecycleScope, so the 500 ms wait
                            // is cancelled if the fragment is destroyed first.
                            if (RateDialogHelper.a(context)) {
                                lifecycleScope.launch {
                                    delay(500)
                                    RateDialogHelper.b(
                                        requireActivity().applicationContext,
                                        childFragmentManager
                                    ) {
                                        try {
                                            // The callback skips the prompt when the fragment is
                                            // no longer attached to an activity, and swallows any
                                            // exception the prompt throws.
                                            activity?.let {
                                                RatePrompt.show(it, null)
                                            }
                                        } catch (t: Exception) {
                                            /*no-op*/
                                        }
                                    }
                                }
                            }
                        } catch (t: Exception) {
                            // no-op
                        }
                    }
                }
            } else if (saveState == SaveState.Idle) {

                binding?.layoutSave?.isEnabled = true
                binding?.saveToPhotosImage?.show()
                binding?.progressBarSave?.hide()
            }
        }

        // The share flow mirrors the save flow: Sharing disables the share button and shows its
        // spinner.
        viewModel.uiState.observe(viewLifecycleOwner) { shareState ->

            if (shareState == ShareState.Sharing) {

                binding?.layoutShare?.isEnabled = false
                binding?.shareImage?.hide()
                binding?.progressBarShare?.show()

            } else if (shareState is ShareState.Shared) {

                // The state is reset to Idle before the share sheet opens, so the button is usable
                // again when the user returns.
                viewModel.mutableUiState.value = ShareState.Idle

                binding?.layoutShare?.isEnabled = true
                binding?.shareImage?.show()
                binding?.progressBarShare?.hide()

                // The file carried in the Shared state is handed to the share helper as an mp4
                // together with the localized default share text.
                ShareHelper.share(
                    activity = requireActivity(),
                    file = shareState.fileItem,
                    shareItem = ShareItem.GENERAL,
                    defaultText = getString(StringIds.share_video_text),
                    fileMimeType = "video/mp4",
                )
            } else if (shareState == ShareState.Idle) {
                binding?.layoutShare?.isEnabled = true
                binding?.shareImage?.show()
                binding?.progressBarShare?.hide()
            }
        }

        // The volume is also set to full at the end of view creation, since onResume may already
        // have run before this view was rebuilt.
        viewModel.playerController.player.volume = 1f
    }

    /**
     * Declared internal rather than private, so code elsewhere in the module can start a save.
     * Both save and share log app_convert before calling the view model.
     */
    internal fun saveVideo() {
        viewModel.eventTracker.sendEvent("app_convert")
        viewModel.onSaveClicked()
    }

    /**
     * Logs two events, the conversion event and then appShare, before the view model starts the
     * share; the resulting states arrive through uiState.
     */
    private fun shareVideo() {
        viewModel.eventTracker.sendEvent("app_convert")
        viewModel.eventTracker.sendEvent(
            "appShare",
            Bundle().apply {
                putString("src", "video")
                putString("itemId", null)
            }
        )
        viewModel.onShareClicked()
    }
}
