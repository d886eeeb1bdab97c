package avatars

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import cosplay.ai.aiavatars.videoshare.VideoShareFileDownloader
import cosplay.ai.aiavatars.videoshare.VideoShareFragment
import cosplay.ai.aiavatars.videoshare.VideoSharePlayerController
import cosplay.ai.aiavatars.videoshare.VideoShareState
import kotlinx.coroutines.flow.MutableStateFlow
import cosplay.ai.aiavatars.videoshare.VideoShareViewModel
import cosplay.ai.core.event.EventProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import storage.SaveToExternalController

@RunWith(RobolectricTestRunner::class)
@Config(application = VideoShareApp::class)
class VideoShareScreenTest {

    private lateinit var host: VideoShareHost
    private lateinit var screen: VideoShareFragment

    @Before
    fun open() {
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), emptyList(), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        VideoShareHost.viewModels.clear()
        VideoShareHost.viewModels[VideoShareViewModel::class.java] = {
            val app = host.application
            VideoShareViewModel(
                VideoSharePlayerController(app), VideoShareFileDownloader(app), SaveToExternalController(app), EventProvider(app)
            )
        }
        host = Robolectric.buildActivity(VideoShareHost::class.java).setup().get()
        screen = VideoShareFragment()
        // Nothing listens on this port: the download fails at once and the screen stays usable.
        screen.arguments = bundleOf("url" to "http://127.0.0.1:9/none.mp4")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        EventBox.sender = null
    }

    @Test
    fun copyPutsTheShownTextOnTheClipboard() {
        val binding = screen.binding!!
        binding.copyText.text = "#aiart #avatar"
        binding.copyButton.performClick()

        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#aiart #avatar", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playPauseButtonPausesThePlayingVideo() {
        val player = screen.viewModel.playerController.player
        val field = VideoSharePlayerController::class.java.getDeclaredField("mutablePlaybackState")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val playback = field.get(screen.viewModel.playerController) as MutableStateFlow<VideoShareState>
        // EmptyState is what the controller reports while the video plays.
        playback.value = VideoShareState.EmptyState.INSTANCE
        player.play()
        screen.binding!!.imageViewPlayPause.performClick()
        assertFalse(player.playWhenReady)

        playback.value = VideoShareState.ErrorState.INSTANCE
        screen.binding!!.imageViewPlayPause.performClick()
        assertTrue(player.playWhenReady)
    }

    @Test
    fun homeButtonGoesToTheHomeScreen() {
        screen.binding!!.toolbarRightIconIV.performClick()

        assertEquals(R.id.action_upload_to_home_nav, host.navigations.single().actionId)
        assertFalse(host.isFinishing)
    }
}
