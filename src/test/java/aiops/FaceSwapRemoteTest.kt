/*
 * Drives the face swap HTTP helpers against a local GenerationServer. The test asks for signed
 * upload URLs, uploads a PNG to one of them with a plain PUT, polls the result until it completes,
 * cancels a generation and checks how failures turn into NetworkResponse.Error. Both helpers share
 * one Retrofit instance pointed at the server, and the shared request body asks for two images.
 * Errors are injected with failNext just before the call they should affect, and the server is
 * stopped after every test.
 */
package aiops

import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiService
import cosplay.ai.aiavatars.common.usecase.CancelUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.core.base.network.NetworkResponse
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
class FaceSwapRemoteTest {

    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val faceSwap = FaceSwapApiHelperImpl(retrofit.create(FaceSwapApiService::class.java))
    private val resultHelper = FaceSwapResultApiHelperImpl(retrofit.create(FaceSwapResultApiService::class.java))
    /**
     * image_count = 2 is why the signed response below carries two upload URLs.
     */
    private val body = FaceSwapRequestBody("app", operation_type = "face-swap-image", invoice_token = "t", collection_id = "c7", image_count = 2)

    @After
    fun tearDown() = server.stop()

    @Test
    fun faceSwapUploadsThenResultCheckGivesTheSwappedPicture() = runBlocking {
        // The cast fails the test if the helper returns an Error instead of a Success.
        val signed = faceSwap.postFaceSwapCollection("2", body) as NetworkResponse.Success<UploadUrlDataResponse>
        val data = signed.data!!.data!!
        assertEquals(2, data.upload_urls!!.size)
        // A 3×2 PNG whose width is checked again in the finished result.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        // The upload bypasses the helpers: a raw PUT to the first signed URL, closed at once so
        // the response is released.
        OkHttpClient().newCall(Request.Builder().url(data.upload_urls!![0].url!!)
            .put(png.toByteArray().toRequestBody("image/png".toMediaType())).build()).execute().close()

        val check = FaceSwapResultUseCase(resultHelper)
        val param = FaceSwapResultUseCase.Param(app_id = "app", correlation_id = data.correlation_id!!, operation_type = "face-swap-image")
        // The first check reports processing and the second reports completed, so the server moves
        // the state on by one step for each poll.
        assertEquals("processing", check.execute(param).data!!.process!!.status)
        val done = check.execute(param).data!!
        assertEquals("completed", done.process!!.status)
        // A width of 3 matches the uploaded picture, which shows that the content URL serves the
        // uploaded image.
        assertEquals(3, ImageIO.read(URL(done.content!![0].url)).width)
    }

    @Test
    fun signedUrlRefusalsKeepTheirStatusAndA400ItsErrorKey() = runBlocking {
        // For postFaceSwapCollection, a 400 whose body holds error.key turns that key into the
        // message and keeps 400 as the status code.
        server.failNext("signed-url", 400, """{"error":{"key":"AUTH_TOKEN_INVALID"}}""")
        val auth = faceSwap.postFaceSwapCollection(null, body) as NetworkResponse.Error
        assertEquals("AUTH_TOKEN_INVALID", auth.message)
        assertEquals(400, auth.statusCode)

        // A malformed 400 body keeps the HTTP message; other codes never read the body.
        server.failNext("signed-url", 400, "not json")
        assertEquals("Bad Request", faceSwap.postFaceSwapCollection(null, body).message)
        // A 403 keeps its status and HTTP reason even though its body has a key, so only a 400
        // body is read.
        server.failNext("signed-url", 403, """{"error":{"key":"COUNTRY"}}""")
        val country = faceSwap.postFaceSwapCollection(null, body) as NetworkResponse.Error
        assertEquals(403 to "Forbidden", country.statusCode to country.message)
        server.failNext("signed-url", 429)
        // postFaceSwap keeps the status code of a 429.
        assertEquals(429, (faceSwap.postFaceSwap(body) as NetworkResponse.Error).statusCode)
        server.failNext("signed-url", 400, """{"error":{"key":"AUTH_TOKEN_INVALID"}}""")
        // postFaceSwap keeps "Bad Request" even when the body holds a key, so only
        // postFaceSwapCollection reads error.key.
        assertEquals("Bad Request", faceSwap.postFaceSwap(body).message)
    }

    @Test
    fun cancelStopsTheGenerationAndFailuresBecomeErrors() = runBlocking {
        // A started generation gives a correlation id to cancel.
        val id = (faceSwap.postFaceSwap(body) as NetworkResponse.Success).data!!.data!!.correlation_id!!
        val cancel = CancelUseCase(resultHelper)
        assertTrue(cancel.execute(CancelUseCase.Param(id, "face-swap-image")) is NetworkResponse.Success)
        // The server records every cancelled id, which shows that the cancel request reached it.
        assertTrue(id in server.cancelled)
        // Fetching the state with a different operation type still finds the generation cancelled.
        val state = FaceSwapResultUseCase(resultHelper).execute(FaceSwapResultUseCase.Param(app_id = "app", correlation_id = id, operation_type = "face-swap"))
        assertEquals("cancelled", state.data!!.process!!.status)

        server.failNext("/state-fetching/cancel", 500)
        val failed = cancel.execute(CancelUseCase.Param(id, "face-swap-image")) as NetworkResponse.Error
        // A failed cancel keeps the HTTP reason as its message but carries no status code, unlike
        // the signed-URL errors above.
        assertEquals("Internal Server Error", failed.message)
        assertNull(failed.statusCode)
        server.failNext("/state-fetching", 503)
        // A 503 on state fetching also becomes an Error, not an exception.
        assertTrue(FaceSwapResultUseCase(resultHelper).execute(FaceSwapResultUseCase.Param(app_id = "app", correlation_id = id, operation_type = "x")) is NetworkResponse.Error)

        // A server that can't be reached gives an Error, not an exception.
        val stopped = GenerationServer().start().also { it.stop() }
        // The server is started and then stopped, so its address refuses connections.
        val unreachable = Retrofit.Builder().baseUrl(stopped.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val offline = CancelUseCase(FaceSwapResultApiHelperImpl(unreachable.create(FaceSwapResultApiService::class.java)))
        // The helper catches the connection failure and returns an Error with this fixed message.
        assertEquals("Exception caught", offline.execute(CancelUseCase.Param(id, "face-swap-image")).message)
    }
}
