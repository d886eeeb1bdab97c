/*
 * Runs the filter library's animate-diff, alchemy, cancel and apply-filter flows over real HTTP
 * against a local GenerationServer. Every repository shares one Retrofit on the server's base URL,
 * so signed URLs, uploads, polling and cancels all reach it. For a failure case, a test calls
 * failNext with a path fragment, a status and optionally a body before a run, then checks the
 * error type the run ends with. JUnit builds a fresh instance for each test, so each test starts
 * its own server.
 */
package aiops

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLApi
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelResult
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import alchemy2.AlchemyProcessingHolder
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyRequest
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.AlchemyFiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterAPI
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter.AlchemyApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.AlchemyApplyFilterUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.SuperResUseCase
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyResult
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyUseCase
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.GenerateAnimateDiffRequest
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.GenerateAnimateDiffResult
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.GenerateAnimateDiffUseCase
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import com.google.gson.Gson
import effectstatus.ApplyEffectStatus
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

/**
 * The runner supplies Android framework classes on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AiOperationsTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = GenerationServer().start()
    /**
     * The URLs below append paths straight to baseUrl, which relies on it ending in a slash, as
     * Retrofit also requires.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val config = FilterLibConfig(isLoggingEnabled = true, stateFetchConfig = FilterLibConfig.StateFetchConfig(server.baseUrl))
    private val signedURLRepository = SignedURLRepository(
        SignedURLRemoteDataSource(Gson(), retrofit.create(SignedURLApi::class.java), server.baseUrl + "image-process/signed-url"),
        config
    )
    private val uploadRepository = UploadRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java)))
    /**
     * Polling every 50 ms for at most 40 attempts gives up after about 2,000 ms.
     */
    private val stateFetchRepository = StateFetchRepository(retrofit.create(StateFetchApi::class.java), config, pollIntervalMillis = 50, maxAttempts = 40)
    /**
     * Nothing in these tests collects it, so its statuses are dropped; the 64 buffer slots matter
     * only with a slow collector.
     */
    private val statusFlow = MutableSharedFlow<ApplyEffectStatus>(extraBufferCapacity = 64)
    private val animateDiff = GenerateAnimateDiffUseCase(signedURLRepository, uploadRepository, statusFlow)

    /**
     * Stops this test's server, which the property initializer started.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * newFile throws if face.png already exists, so a test calls this once and reuses the file, by
     * path if it needs to.
     */
    private fun picture(): File = folder.newFile("face.png").also { file ->
        val image = BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB)
        // Only the top-left pixel is opaque red; the hex literal is a Long, so toInt wraps it to
        // the ARGB Int, and the other seven pixels stay 0, which is transparent.
        image.setRGB(0, 0, 0xFFFF0000.toInt())
        ImageIO.write(image, "png", file)
    }

    /**
     * Collects the whole flow into a list; nesting it inside a test's runBlocking just blocks the
     * same thread.
     */
    private fun generate(file: File) = runBlocking { animateDiff.generate(GenerateAnimateDiffRequest("animate-diff", file)).toList() }

    @Test
    fun animateDiffGeneratesAndStateFetchGivesTheMirroredPicture() = runBlocking {
        val states = generate(picture())
        // The first emission is Loading and the last is Completed, which carries the correlation
        // id used to fetch the state.
        assertEquals(GenerateAnimateDiffResult.Loading, states.first())
        val correlationId = (states.last() as GenerateAnimateDiffResult.Completed).correlationId

        // The cast fails the test unless the state fetch reports Success.
        val result = stateFetchRepository.fetchState(StateFetchRequest(correlationId, "animate-diff")) as StateFetchResult.Success
        val output = ImageIO.read(URL(result.urls!!.first()))
        assertEquals(4, output.width)
        // Mirroring: the red pixel drawn at (0, 0) of the 4-pixel-wide image must come back at (3,
        // 0).
        assertEquals(0xFFFF0000.toInt(), output.getRGB(3, 0))
    }

    @Test
    fun signedUrlAndUploadErrorsBecomeTheirOperationErrors() {
        // Each case maps (path fragment, status, body) to the expected error class; /0 aims at the
        // upload step, whose URLs end in /0 like the one the apply-filter test uploads to.
        val cases = listOf(
            Triple("signed-url", 403, "{}") to GenerateAnimateDiffError.CountryRestrictionError::class,
            Triple("signed-url", 429, "{}") to GenerateAnimateDiffError.ExcessiveUseError::class,
            Triple("signed-url", 400, """{"error":{"key":"REQUEST_NOT_RECOGNIZED"}}""") to GenerateAnimateDiffError.AuthError::class,
            Triple("signed-url", 500, "{}") to GenerateAnimateDiffError.Error::class,
            Triple("/0", 429, "") to GenerateAnimateDiffError.ExcessiveUseError::class,
            Triple("/0", 500, "") to GenerateAnimateDiffError.Error::class,
        )
        val file = picture()
        // One failure is armed before each run; the assert message names the path and status, so a
        // failing case identifies itself.
        for ((failure, expected) in cases) {
            server.failNext(failure.first, failure.second, failure.third)
            val error = (generate(file).last() as GenerateAnimateDiffResult.Failed).error
            assertEquals("${failure.first} ${failure.second}", expected, error::class)
        }
        // The INVALID_AUTH_MESSAGE key maps to the INVALID_TIMEZONE type, and a body that is not
        // JSON maps to UNKNOWN_AUTH.
        server.failNext("signed-url", 400, """{"error":{"key":"INVALID_AUTH_MESSAGE"}}""")
        val auth = (generate(file).last() as GenerateAnimateDiffResult.Failed).error as GenerateAnimateDiffError.AuthError
        assertEquals(SignedURLError.AuthError.Type.INVALID_TIMEZONE, auth.type)
        server.failNext("signed-url", 400, "not json")
        val unknown = (generate(file).last() as GenerateAnimateDiffResult.Failed).error as GenerateAnimateDiffError.AuthError
        assertEquals(SignedURLError.AuthError.Type.UNKNOWN_AUTH, unknown.type)
    }

    @Test
    fun alchemyGivesTheOutputUrlOrTheServersError() = runBlocking {
        val alchemy = AlchemyUseCase(signedURLRepository, uploadRepository, stateFetchRepository, statusFlow)
        val success = alchemy.applyAlchemy(AlchemyRequest(picture())) as AlchemyResult.Success
        // Success carries an output URL on this server.
        assertTrue(success.alchemyUrl.startsWith(server.baseUrl + "output/"))

        // A text file goes in as the input, and the error message must say it is not an image.
        val notAnImage = folder.newFile("notes.txt").apply { writeText("hello") }
        val failure = alchemy.applyAlchemy(AlchemyRequest(notAnImage)) as AlchemyResult.Error
        assertTrue(failure.error.message!!.contains("not an image"))

        // Reuses face.png by path, since picture() cannot create it twice.
        server.failNext("/0", 500)
        assertTrue(alchemy.applyAlchemy(AlchemyRequest(File(folder.root, "face.png"))) is AlchemyResult.Error)
    }

    @Test
    fun cancelStopsTheGenerationAndReportsServerFailures() = runBlocking {
        val cancelRepository = CancelRepository(
            CancelRemoteDataSource(retrofit.create(CancelApi::class.java), server.baseUrl + "image-process/state-fetching/cancel")
        )
        // A finished animate-diff run supplies a real correlation id to cancel.
        val correlationId = (generate(picture()).last() as GenerateAnimateDiffResult.Completed).correlationId
        assertEquals(CancelResult.Success, cancelRepository.cancel(correlationId, "animate-diff"))
        // After a successful cancel, fetching that id's state yields Error with the message
        // Generation cancelled.
        val state = stateFetchRepository.fetchState(StateFetchRequest(correlationId, "animate-diff")) as StateFetchResult.Error
        assertEquals("Generation cancelled", state.error.message)

        server.failNext("cancel", 500)
        val failure = cancelRepository.cancel(correlationId, "animate-diff") as CancelResult.Failure
        // A 500 from cancel surfaces as Failure wrapping SubscribeEventError.Error with errorCode
        // 500.
        assertEquals(500, (failure.error as SubscribeEventError.Error).errorCode)
    }

    @Test
    fun applyFilterGivesTheFilteredPictureOfTheRunInProgress() = runBlocking {
        // Starts with no processing entries, so the first applyFilter has nothing to work on.
        val processing = AlchemyFiltersProcessingLocalDataSource()
        // The filter URL points at the server's apply-filter path, and the lambda argument does
        // nothing here.
        val useCase = AlchemyApplyFilterUseCase(
            stateFetchRepository,
            AlchemyApplyFilterRemoteDataSource(retrofit.create(AlchemyApplyFilterAPI::class.java), server.baseUrl + "apply-filter"),
            AlchemyProcessingHolder(processing),
            { },
            config
        )
        val request = SuperResUseCase(null, null, 1, 1, "image-1", "filters")
        // Without an entry for image-1, the result is Failure with the message Processing data is
        // empty.
        val empty = useCase.applyFilter(request) as ApplyFilterResult.Failure
        assertEquals("Processing data is empty.", empty.alchemyApplyFilterError.message)

        // Uploads the picture under run-1 first, then records image-1 as processing in run-1;
        // after that, applyFilter succeeds.
        uploadRepository.uploadFile("alchemy-filter", server.baseUrl + "upload/run-1/0", picture())
        processing.startProcessing("image-1", "run-1")
        val success = useCase.applyFilter(request) as ApplyFilterResult.Success
        assertEquals("image-1", success.imageId)
        // The applied image gets an id other than the run's, and its file is an output URL on the
        // server.
        assertTrue(success.appliedImageId != "run-1")
        assertTrue(success.outputFile.startsWith(server.baseUrl + "output/"))

        // A 500 from apply-filter makes the same request fail.
        server.failNext("apply-filter", 500)
        assertTrue(useCase.applyFilter(request) is ApplyFilterResult.Failure)
    }
}
