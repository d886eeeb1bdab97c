/*
 * Runs VideoShareFragment inside the full app. A local HttpServer serves a 3000-byte video, and
 * the fragment is opened through the nav controller with that URL as its argument. The test waits
 * for the view model's download to finish, then checks that the file matches the served bytes and
 * that the player uses it. It then presses save, share, copy and the toolbar icon in turn,
 * checking the MediaStore output, the chooser intent, the clipboard with its toast, and the
 * navigation home.
 */
package avatars

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.os.bundleOf
import com.elvalia.filebox.core.FileBoxResponse
import com.sun.net.httpserver.HttpServer
import cosplay.ai.aiavatars.videoshare.VideoShareFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shell.AppHost
import shell.AppServers
import steps.at
import steps.await
import steps.screen
import steps.startMain

@RunWith(AppHost::class)
@Config(application = App::class)
class VideoShareScreenTest : AppServers() {

    @Test
    fun theVideoDownloadsAndPlaysAndTheScreenSavesSharesCopiesAndGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        // Bytes cycle through 0..96, so a truncated or reordered copy does not compare equal.
        val video = ByteArray(3000) { (it % 97).toByte() }
        // Port 0 lets the system choose a free port, which is read back from server.address.port
        // to build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/v.mp4") { it.sendResponseHeaders(200, video.size.toLong()); it.responseBody.use { out -> out.write(video) } }
            start()
        }
        val main = startMain()
        main.navController!!.navigate(R.id.videoShareFragment, bundleOf("url" to "http://127.0.0.1:${server.address.port}/v.mp4"))
        val share = main.screen() as VideoShareFragment
        val model = share.viewModel
        await { model.playerViewState.value?.videoDownloadState is FileBoxResponse.Complete }
        val file = File((model.playerViewState.value!!.videoDownloadState as FileBoxResponse.Complete).record.originalFilePath)
        assertTrue(video.contentEquals(file.readBytes()))
        // The player's current item must be the downloaded local file, not the remote URL.
        assertEquals(Uri.fromFile(file), model.playerController.player.currentMediaItem!!.localConfiguration!!.uri)
        // From here on only the downloaded file is available to the save and share steps.
        server.stop(0)

        val saved = ByteArrayOutputStream()
        // Registers a capture stream for the MediaStore video item ".../1", so the bytes written
        // by save can be compared. Saving finishes asynchronously, hence the await.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        share.binding!!.layoutSave.performClick()
        await { video.contentEquals(saved.toByteArray()) }

        share.binding!!.layoutShare.performClick()
        // Share may start the chooser after background work, so the test waits until an activity
        // has been started before taking it.
        await { shadowOf(app).peekNextStartedActivity() != null }
        val sheet = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        // The chooser wraps the real share intent, whose MIME type is checked.
        assertEquals("video/mp4", (sheet.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.type)

        share.binding!!.copyText.text = "#aiart"
        share.binding!!.copyButton.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#aiart", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())

        // The right toolbar icon is expected to navigate to the home fragment.
        share.binding!!.toolbarRightIconIV.performClick()
        assertEquals(R.id.homeFragment, main.at)
    }
}
