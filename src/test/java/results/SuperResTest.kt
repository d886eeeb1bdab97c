/*
 * Exercises the super-resolution controller, and the result list view model's 4K check, against a
 * local generation server that serves uploaded pictures and their enlarged copies. The controller
 * helper builds the apply API from a primary and a fallback address, while the platform API always
 * points at the server. uploadedPicture PUTs a blank PNG there to act as a result picture. The
 * tests read the outcome as a Success wrapper with a URL, or as an Error wrapper whose code
 * separates the cases: -1 when no server could be reached, -2 when the copy never became ready,
 * otherwise the HTTP status.
 */
package results

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.superres.SuperResApi
import cosplay.ai.superres.SuperResController
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
class SuperResTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = GenerationServer().start()
    private val database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    /**
     * applyFallback defaults to applyUrl, so passing only an unreachable applyUrl leaves no
     * working apply server at all.
     */
    private fun controller(applyUrl: String = server.baseUrl, applyFallback: String = applyUrl) = SuperResController(
        SuperResApi(
            SuperResApi.ApplyApi(SuperResApi.ServerConfig(applyUrl, applyFallback)),
            SuperResApi.PlatformApi(SuperResApi.ServerConfig(server.baseUrl, server.baseUrl))
        )
    )

    // A picture on the stand-in server, as a result picture would be.
    private fun uploadedPicture(width: Int, height: Int): String {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", it) }
        val url = server.baseUrl + "upload/result/0"
        // The response is closed right away; only the stored picture matters.
        OkHttpClient().newCall(Request.Builder().url(url).put(png.toByteArray().toRequestBody("image/png".toMediaType())).build())
            .execute().close()
        return url
    }

    /**
     * Binds port 0 to get a free local port and closes the socket before returning, leaving an
     * address with no listener behind it.
     */
    private fun unusedUrl(): String = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }

    private fun online(internet: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network reports the internet capability only when internet is true.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun image(url: String) = URL(url).openStream().use { ImageIO.read(it) }

    /**
     * Only the picture URL varies between requests; the other fields are fixed.
     */
    private fun request(url: String) = SuperResolutionRequestModel(url, "c1", invoice_token = null, app_id = "app")

    @Test
    fun controllerWaitsForTheCopyAndGivesItsSignedUrl() = runBlocking {
        // An interval of 10 ms keeps the polling for the copy short.
        val result = controller().superResolution(request(uploadedPicture(3, 2)), intervalMs = 10)

        val copy = image((result as SuperResolutionFetchResponseWrapper.Success).url)
        // A 3x2 picture comes back as 6x4, so the copy doubles each side.
        assertEquals(6, copy.width)
        assertEquals(4, copy.height)
    }

    @Test
    fun unreachableApplyServerFallsBackAndRefusalsKeepTheirCode() = runBlocking {
        val picture = uploadedPicture(2, 2)
        // The primary apply address refuses connections, so success here shows the request went on
        // to the fallback.
        val viaFallback = controller(applyUrl = unusedUrl(), applyFallback = server.baseUrl)
            .superResolution(request(picture), intervalMs = 10)
        assertTrue(viaFallback is SuperResolutionFetchResponseWrapper.Success)

        val unreachable = controller(applyUrl = unusedUrl()).superResolution(request(picture), intervalMs = 10)
        assertEquals(-1, (unreachable as SuperResolutionFetchResponseWrapper.Error).code)

        // The server answers the next request on this path with 500, and that status comes back as
        // the error code.
        server.failNext("/", 500)
        val refused = controller().superResolution(request(picture), intervalMs = 10)
        assertEquals(500, (refused as SuperResolutionFetchResponseWrapper.Error).code)

        // No upload exists under missing, so after three polls the controller gives up with -2.
        val neverReady = controller().superResolution(request(server.baseUrl + "upload/missing/0"), attempts = 3, intervalMs = 10)
        assertEquals(-2, (neverReady as SuperResolutionFetchResponseWrapper.Error).code)
    }

    private fun resultListViewModel(controller: SuperResController) = ResultListViewModel(
        context, controller, NetworkManager(), repository, RemoteConfigViewModel(),
        FaceSwapUseCase(FaceSwapApiHelperImpl(Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(FaceSwapApiService::class.java))),
        CoreSharedPref(context), EventProvider(RuntimeEnvironment.getApplication())
    )

    @Test
    fun noCopyIsAskedOffline() = runBlocking {
        online(false)
        val viewModel = resultListViewModel(controller(applyUrl = unusedUrl()))

        // Port 1 on the loopback address serves no picture; the check still records this URL as
        // the latest selected one even though it returns an error.
        val result = viewModel.check4kAvailable("a", "http://127.0.0.1:1/x.png")

        assertEquals(-1, (result as SuperResolutionFetchResponseWrapper.Error).code)
        assertEquals("http://127.0.0.1:1/x.png", viewModel.latestSelected4k)
        assertNull(viewModel.superResUrl.value)
    }
}
