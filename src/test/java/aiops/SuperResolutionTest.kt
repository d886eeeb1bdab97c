package aiops

import cosplay.ai.superres.remote.fetch.SuperResolutionFetchApiHelperImpl
import cosplay.ai.superres.remote.fetch.SuperResolutionFetchApiService
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.SuperResolutionApiHelperImpl
import cosplay.ai.superres.remote.send.SuperResolutionApiService
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseWrapper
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
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

class SuperResolutionTest {

    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()

    @After
    fun tearDown() = server.stop()

    @Test
    fun superResolutionDoublesTheUploadedPicture() = runBlocking {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        val imagePath = server.baseUrl + "upload/picture/0"
        OkHttpClient().newCall(Request.Builder().url(imagePath).put(png.toByteArray().toRequestBody("image/png".toMediaType())).build()).execute().close()
        val model = SuperResolutionRequestModel(image_path = imagePath, correlation_id = "c1", invoice_token = null, app_id = "app")

        val sent = SuperResolutionApiHelperImpl(retrofit.create(SuperResolutionApiService::class.java)).postSuperResolution(model)
        val imageId = (sent as SuperResolutionResponseWrapper.Success).data.data!!.image_id!!
        val fetch = SuperResolutionFetchApiHelperImpl(retrofit.create(SuperResolutionFetchApiService::class.java))
        // Still processing: the state has no signed URL yet.
        assertEquals(-2, (fetch.fetchSuperResResult(model, imageId) as SuperResolutionFetchResponseWrapper.Error).code)
        val url = (fetch.fetchSuperResResult(model, imageId) as SuperResolutionFetchResponseWrapper.Success).url
        assertEquals(6, ImageIO.read(URL(url)).width)
    }
}
