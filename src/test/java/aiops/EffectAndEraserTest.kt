/*
 * Exercises three flows against a local GenerationServer that share one set of signed-URL, upload
 * and state-fetch repositories. The flows are applying an AI effect to a run already started,
 * preparing a picture for the eraser, and reading the AI effects list through the filters use
 * case. applyEffect can upload a picture under run-1 and record a run in progress before it builds
 * the effect request, so tests can compare a run in progress with none. Failures are injected with
 * failNext just before the call they should hit. tearDown resets the global remote config manager
 * and stops the server.
 */
package aiops

import alchemy.AlchemyFiltersRequest
import alchemy2.AlchemyProcessingHolder
import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLApi
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.ApplyAIEffectAPI
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.ApplyEffectRemoteDataSource
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIRequest
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectRequest
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectResult
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.AlchemyFiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepository
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.AlchemyFiltersUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.FiltersResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.SuperResUseCase
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCase
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.google.gson.Gson
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectsResponse
import effectstatus.ApplyEffectStatus
import filtersremoteconfig.FiltersRemoteConfigDataSource
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

/** Applying an AI effect, preparing a picture for the eraser and reading the AI effects list. */
@RunWith(RobolectricTestRunner::class)
class EffectAndEraserTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Logging is off, and state fetching is pointed at the same server as every other call.
     */
    private val config = FilterLibConfig(isLoggingEnabled = false, stateFetchConfig = FilterLibConfig.StateFetchConfig(server.baseUrl))
    private val signedURLRepository = SignedURLRepository(
        SignedURLRemoteDataSource(Gson(), retrofit.create(SignedURLApi::class.java), server.baseUrl + "image-process/signed-url"),
        config
    )
    private val uploadRepository = UploadRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java)))
    /**
     * Polling every 50 ms for at most 40 attempts bounds each wait at about 40 × 50 = 2000 ms.
     */
    private val stateFetchRepository = StateFetchRepository(retrofit.create(StateFetchApi::class.java), config, pollIntervalMillis = 50, maxAttempts = 40)
    /**
     * Both applyEffect and the filters test use this one instance: startProcessing writes a run
     * into it, and the effect data source and use cases read that run back.
     */
    private val processing = AlchemyFiltersProcessingLocalDataSource()

    @After
    fun tearDown() {
        RemoteConfigFacade.manager = null
        server.stop()
    }

    /**
     * A 4×2 PNG whose only coloured pixel is opaque red at (0, 0); every other pixel stays fully
     * transparent.
     */
    private fun picture(): File = folder.newFile().also { file ->
        val image = BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, 0xFFFF0000.toInt())
        ImageIO.write(image, "png", file)
    }

    /**
     * runInProgress defaults to true, so each call uploads a picture and starts a run again unless
     * the test asks for none.
     */
    private fun applyEffect(runInProgress: Boolean = true): ApplyAIEffectResult = runBlocking {
        if (runInProgress) {
            // The picture is uploaded to the server under run-1 before the run is recorded, so the
            // effect has an uploaded image to work on.
            uploadRepository.uploadFile("alchemy", server.baseUrl + "upload/run-1/0", picture())
            processing.startProcessing("image-1", "run-1")
        }
        val effect = ApplyAIEffectAPIRequest("app", "ANDROID", null, "variant-1", "effect-1", null, "ai-effect", null, null)
        // The data source gets the processing source as well as the effect request, so the request
        // it sends depends on the run recorded there.
        val remote = ApplyEffectRemoteDataSource(
            retrofit.create(ApplyAIEffectAPI::class.java), server.baseUrl + "image-process/apply-effect", processing, effect
        )
        // The trailing lambda is a no-op callback; the tests expect any failure to come back as an
        // ApplyAIEffectFailure rather than as a thrown exception.
        ApplyAIEffectUseCase(processing, remote, stateFetchRepository) { }.applyAIEffect(ApplyAIEffectRequest())
    }

    @Test
    fun appliedEffectGivesTheOutputOfTheRunInProgress() {
        val result = applyEffect() as ApplyAIEffectResult.ApplyAIEffectSuccess
        // The success result holds a URL, and the output picture is downloaded from it.
        val output = ImageIO.read(URL(result.result))
        // Pixel (3, 0) is transparent in the input but red in the output, because the output is
        // the input mirrored left to right: the red pixel at x = 0 in a 4-wide picture ends up at
        // x = 4 − 1 − 0 = 3.
        assertEquals(0xFFFF0000.toInt(), output.getRGB(3, 0))
    }

    @Test
    fun noRunInProgressOrAFailedStateFetchBecomesAnApplyEffectFailure() {
        // With no run recorded, the use case fails with a message saying the processing data is
        // empty.
        val empty = applyEffect(runInProgress = false) as ApplyAIEffectResult.ApplyAIEffectFailure
        assertEquals("Processing data is empty.", empty.error.message)

        // failNext makes the server answer the next matching request with this status; here the
        // state polling gets a 500, and the error message reports it as "code: 500".
        server.failNext("/state-fetching", 500)
        val failure = applyEffect() as ApplyAIEffectResult.ApplyAIEffectFailure
        // The message passed to assertTrue is printed if the check fails, which shows the actual
        // error text.
        assertTrue(failure.error.message, failure.error.message!!.contains("code: 500"))

        // This call uploads and starts a run again, so only the effect request fails, and the
        // result must still be a Failure.
        server.failNext("apply-effect", 500)
        assertTrue(applyEffect() is ApplyAIEffectResult.ApplyAIEffectFailure)
    }

    @Test
    fun eraserPreparesTheUploadedPictureOrThrowsTheFailedStep() = runBlocking {
        // The eraser uses the same three repositories as the other flows in this file.
        val eraser = PrepareEraserUseCase(signedURLRepository, uploadRepository, stateFetchRepository)
        val file = picture()
        // A successful preparation returns a context that keeps the very file it was given.
        val prepared = eraser.prepare(file) as PrepareEraserResult.Success
        assertEquals(file, prepared.context.file)
        // After success the correlation id and the image id are expected to be equal.
        assertEquals(prepared.correlationID, prepared.imageId)

        // Unlike applyEffect, a failed step here is thrown as an ApplyEffectStatus.ProgressStatus
        // rather than returned as a result.
        server.failNext("signed-url", 500)
        try {
            eraser.prepare(file)
            // fail runs only if prepare returns normally, which would mean the injected error was
            // ignored.
            fail("a failed signed URL must stop the preparation")
        } catch (status: ApplyEffectStatus.ProgressStatus) {
            // The message names the step that failed, beginning with the signed URL result.
            assertTrue(status.message, status.message.startsWith("signed url result: Failure"))
        }
    }

    @Test
    fun alchemyFiltersRequestReadsTheAiEffectsList() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val builder = RemoteConfig.Builder(context)
        // "{}" is a JSON object rather than a list, which matches AiEffectsResponse rather than
        // the list of maps used in AlchemyFiltersTest.
        builder.defaults.map["ai_effects_json"] = "{}"
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(builder.context, builder.defaults, FetchType.Default, null)
        val useCase = AlchemyFiltersUseCase(
            signedURLRepository, uploadRepository, stateFetchRepository, AlchemyProcessingHolder(processing),
            AlchemyFiltersRepository(FiltersRemoteConfigDataSource(context, Gson(), { })), { }, config
        )
        // The request supplies the remote key, asset name and target type that are passed
        // unchanged into Generated below.
        val request = AlchemyFiltersRequest(null, picture())
        val result = useCase.getFilters<AiEffectsResponse>(
            SuperResUseCase.Generated("anime", "1", "user", "session", "png", request.file, request.remoteKey, request.assetName, request.type)
        ) as FiltersResult.Success
        // The cast to Any gets the runtime class of the generic filters value, which shows Gson
        // built exactly an AiEffectsResponse.
        assertEquals(AiEffectsResponse::class.java, (result.filters as Any).javaClass)
        // The ready context's correlation id matches the processing data stored by the use case.
        assertEquals(result.readyContext.correlationId, processing.getProcessingData().correlationId)
    }
}
