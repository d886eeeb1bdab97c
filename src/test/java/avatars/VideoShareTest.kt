package avatars

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import com.elvalia.filebox.core.FileBoxResponse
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
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class VideoShareTest {
    private lateinit var server: HttpServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val video = ByteArray(3000) { (it % 97).toByte() }

    @Before
    fun startServer() {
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

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadedVideoPlaysThenSavesToMoviesAndShares() {
        val model = viewModel()
        model.playerViewState.observeForever { }
        model.setVideoUrl("http://127.0.0.1:${server.address.port}/result.mp4")
        waitFor { model.playerViewState.value!!.videoDownloadState is FileBoxResponse.Complete }

        val downloaded = File((model.playerViewState.value!!.videoDownloadState as FileBoxResponse.Complete).record.originalFilePath)
        assertTrue(video.contentEquals(downloaded.readBytes()))
        val player = model.playerController.player
        assertEquals(Uri.fromFile(downloaded), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)

        val saved = java.io.ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(
            Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved
        )
        model.onSaveClicked()
        assertEquals(SaveState.Saving, model.event.value)
        waitFor { model.event.value is SaveState.Saved }
        val insert = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals(downloaded.name, insert.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertTrue(video.contentEquals(saved.toByteArray()))

        model.onShareClicked()
        assertEquals(ShareState.Shared(downloaded), model.uiState.value)
    }

    @Test
    fun shareBeforeTheDownloadWaitsForItAndSaveDoesNothingYet() {
        val model = viewModel()
        model.onSaveClicked()
        assertEquals(SaveState.Idle, model.event.value)

        model.onShareClicked()
        assertEquals(ShareState.Sharing, model.uiState.value)
        model.setVideoUrl("http://127.0.0.1:${server.address.port}/result.mp4")
        waitFor { model.uiState.value is ShareState.Shared }
    }

    @Test
    fun tapPausesWhilePlayingAndPlaysWhilePausedOtherwiseNothing() {
        val model = viewModel()
        model.playerViewState.observeForever { }
        val player = model.playerController.player
        val field = VideoSharePlayerController::class.java.getDeclaredField("mutablePlaybackState")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val playback = field.get(model.playerController) as MutableStateFlow<VideoShareState>

        model.togglePlayback()
        assertFalse(player.playWhenReady)
        assertTrue(model.playerViewState.value!!.showTapAnywhereView)

        // EmptyState is what the controller reports while the video plays.
        playback.value = VideoShareState.EmptyState.INSTANCE
        player.play()
        model.togglePlayback()
        assertFalse(player.playWhenReady)
        assertFalse(model.playerViewState.value!!.showTapAnywhereView)

        playback.value = VideoShareState.ErrorState.INSTANCE
        model.togglePlayback()
        assertTrue(player.playWhenReady)
    }
}
