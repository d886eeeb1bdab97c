/*
 * Runs four generation use cases against a local GenerationServer: flux, face swap, style and
 * style video. Each signs, uploads a 3×1 picture and ends its flow with a correlation id.
 * assertOutputOf fetches the state for that id and checks that the returned image is the upload
 * mirrored, which proves the upload reached the generation. setUp installs a global EventBox
 * sender before each test, and tearDown clears it and stops the server. A last test injects a 403
 * on signing and a 429 on upload to check which operation error each one becomes.
 */
package aiops

import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLApi
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.GenerateState
import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.GenerateWellaRiaVideoUseCase
import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.UseCaseRequest
import com.elvalia.aifilterslib.operations.faceswap.usecase.generate.GenerateFaceSwapState
import com.elvalia.aifilterslib.operations.faceswap.usecase.generate.GenerateFaceSwapUseCase
import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxStatus
import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxUseCase
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaStatus
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaStyleUseCaseRequest
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaUseCase
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.google.gson.Gson
import effectstatus.ApplyEffectStatus
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer
import com.elvalia.aifilterslib.operations.faceswap.usecase.generate.SuperResUseCase as FaceSwapRequest
import com.elvalia.aifilterslib.operations.flux.usecase.generate.SuperResUseCase as FluxRequest

/** Flux, face swap, style and style video: signed URL with the event box's user id, upload, then the output. */
@RunWith(RobolectricTestRunner::class)
class GenerationUseCasesTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Logging is off, and state fetching uses the same server as signing and uploading.
     */
    private val config = FilterLibConfig(isLoggingEnabled = false, stateFetchConfig = FilterLibConfig.StateFetchConfig(server.baseUrl))
    private val signed = SignedURLRepository(
        SignedURLRemoteDataSource(Gson(), retrofit.create(SignedURLApi::class.java), server.baseUrl + "image-process/signed-url"),
        config
    )
    private val upload = UploadRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java)))
    /**
     * Polling every 50 ms for at most 40 attempts caps the wait for each state at about two
     * seconds.
     */
    private val state = StateFetchRepository(retrofit.create(StateFetchApi::class.java), config, pollIntervalMillis = 50, maxAttempts = 40)
    /**
     * No test collects this flow; with no subscribers and no replay, emitting returns at once and
     * the value is dropped, so status updates never block a use case.
     */
    private val statusFlow = MutableSharedFlow<ApplyEffectStatus>(extraBufferCapacity = 64)

    @Before
    fun setUp() {
        // EventBox.sender is global, so it is set fresh before every test and cleared in tearDown.
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), emptyList(), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
    }

    @After
    fun tearDown() {
        EventBox.sender = null
        server.stop()
    }

    private fun picture(): File = folder.newFile().also { file ->
        val image = BufferedImage(3, 1, BufferedImage.TYPE_INT_ARGB)
        // Opaque green at (0, 0); after mirroring across a width of 3 it ends up at x = 3 − 1 − 0
        // = 2, the pixel assertOutputOf checks.
        image.setRGB(0, 0, 0xFF00FF00.toInt())
        ImageIO.write(image, "png", file)
    }

    /** The output of the generation is the uploaded picture, mirrored by the stand-in. */
    private fun assertOutputOf(correlationId: String, operation: String) = runBlocking {
        // fetchState polls until the state succeeds or the attempts run out; the cast fails the
        // test on any other result.
        val result = state.fetchState(StateFetchRequest(correlationId, operation)) as StateFetchResult.Success
        assertEquals(0xFF00FF00.toInt(), ImageIO.read(URL(result.urls!!.first())).getRGB(2, 0))
    }

    @Test
    fun fluxUploadsThePictureAndItsOutputComesBack() = runBlocking {
        // toList collects the whole flow, so the test waits until the use case finishes emitting.
        val states = GenerateFluxUseCase(signed, upload, statusFlow)
            .generate(FluxRequest("portrait", "1", 1, null, null, picture())).toList()
        // The flow starts with Started and ends with the correlation id that is then fetched as
        // flux.
        assertEquals(GenerateFluxStatus.Started, states.first())
        assertOutputOf((states.last() as GenerateFluxStatus.CorrelationId).correlationId, "flux")
    }

    @Test
    fun faceSwapUploadsThePictureAndItsOutputComesBack() = runBlocking {
        // The effect and the picture travel in one request; the last state emitted must carry the
        // correlation id.
        val request = FaceSwapRequest(FaceSwapRequest.Effect("effect-1", "2"), picture())
        val last = GenerateFaceSwapUseCase(signed, upload, statusFlow).generate(request).toList().last()
        assertOutputOf((last as GenerateFaceSwapState.CorrelationIdReceived).correlationId, "face-swap")
    }

    @Test
    fun styleUploadsThePictureAndItsOutputComesBack() = runBlocking {
        val request = GenerateWellaRiaStyleUseCaseRequest(listOf(picture()), "tag")
        // The style request takes a list of pictures and a tag; here it holds one picture.
        val last = GenerateWellaRiaUseCase(signed, upload, statusFlow).generate(request).toList().last()
        assertOutputOf((last as GenerateWellaRiaStatus.Correlation).correlationId, "wellaria")
    }

    @Test
    fun styleVideoUploadsThePictureAndItsOutputComesBack() = runBlocking {
        // The video use case takes no status flow, only the signing and upload repositories.
        val last = GenerateWellaRiaVideoUseCase(signed, upload).generate(UseCaseRequest(picture())).toList().last()
        assertOutputOf((last as GenerateState.CorrelationIdReceived).correlationId, "wellaria-video")
    }

    @Test
    fun tokenCheckAndUploadFailuresEndInTheOperationsError() = runBlocking {
        // A 403 from signing is expected to become a CountryRestrictionError in the flux flow.
        server.failNext("signed-url", 403)
        // The token check gets a request with no picture, since only the signed-URL step is
        // exercised.
        val check = GenerateFluxUseCase(signed, upload, statusFlow)
            .checkUserToken(FluxRequest("portrait", "1", 1, null, null, null)).toList()
        assertTrue((check.last() as GenerateFluxStatus.Failure).error is GenerateFluxError.CountryRestrictionError)

        // A 429 with an empty body aimed at a path matching /0 makes the style flow end in
        // ExcessiveUseError.
        server.failNext("/0", 429, "")
        val request = GenerateWellaRiaStyleUseCaseRequest(listOf(picture()), "tag")
        val last = GenerateWellaRiaUseCase(signed, upload, statusFlow).generate(request).toList().last()
        assertTrue((last as GenerateWellaRiaStatus.Failure).error is GenerateWellaRiaError.ExcessiveUseError)
    }
}
