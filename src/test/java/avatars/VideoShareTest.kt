/*
 * Tests VideoShareViewModel built from its real controller, downloader, save controller and event
 * provider, with a local HttpServer serving a 3000-byte file at /result.mp4. The first test checks
 * that save does nothing before a URL is set, and that share pressed early stays in Sharing until
 * the download completes. The second test drives togglePlayback by writing the player controller's
 * private playback state through reflection, then reads playWhenReady and the tap-anywhere flag.
 */
package avatars

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import cosplay.ai.aiavatars.videoshare.VideoShareFileDownloader
import cosplay.ai.aiavatars.videoshare.VideoSharePlayerController
import cosplay.ai.aiavatars.videoshare.VideoShareState
import cosplay.ai.aiavatars.videoshare.VideoShareViewModel
import cosplay.ai.core.event.EventProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.SaveState
import state.ShareState
import storage.SaveToExternalController
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class VideoShareTest {
    private lateinit var server: HttpServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val video = ByteArray(3000) { (it % 97).toByte() }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the test URL reads it back from
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/result.mp4") { exchange ->
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.use { it.write(video) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun viewModel() = VideoShareViewModel(
        VideoSharePlayerController(app), VideoShareFileDownloader(app), SaveToExternalController(app), EventProvider(app)
    )

    /**
     * Unlike the other wait helpers, this one fails with "timed out" as soon as 10 seconds pass.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun shareBeforeTheDownloadWaitsForItAndSaveDoesNothingYet() {
        val model = viewModel()
        // No URL has been set, so there is nothing to save and the event stays Idle.
        model.onSaveClicked()
        assertEquals(SaveState.Idle, model.event.value)

        // Share pressed before any download moves to Sharing and waits there. Setting the URL
        // starts the download, after which the state becomes Shared.
        model.onShareClicked()
        assertEquals(ShareState.Sharing, model.uiState.value)
        model.setVideoUrl("http://127.0.0.1:${server.address.port}/result.mp4")
        waitFor { model.uiState.value is ShareState.Shared }
    }

    @Test
    fun tapPausesWhilePlayingAndPlaysWhilePausedOtherwiseNothing() {
        val model = viewModel()
        // An observer keeps playerViewState active so its value is updated while the test reads
        // it.
        model.playerViewState.observeForever { }
        val player = model.playerController.player
        // The playback state flow is private, so reflection reaches mutablePlaybackState to set
        // states directly.
        val field = VideoSharePlayerController::class.java.getDeclaredField("mutablePlaybackState")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val playback = field.get(model.playerController) as MutableStateFlow<VideoShareState>

        // From the initial state the toggle leaves the player not playing and shows the
        // tap-anywhere view.
        model.togglePlayback()
        assertFalse(player.playWhenReady)
        assertTrue(model.playerViewState.value!!.showTapAnywhereView)

        // EmptyState is what the controller reports while the video plays.
        playback.value = VideoShareState.EmptyState.INSTANCE
        player.play()
        model.togglePlayback()
        assertFalse(player.playWhenReady)
        assertFalse(model.playerViewState.value!!.showTapAnywhereView)

        // Under ErrorState the toggle starts playback.
        playback.value = VideoShareState.ErrorState.INSTANCE
        model.togglePlayback()
        assertTrue(player.playWhenReady)
    }
}
