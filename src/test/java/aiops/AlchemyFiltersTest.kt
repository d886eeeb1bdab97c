/*
 * Tests the filters use case end to end against a local GenerationServer. Each call to filters
 * installs a remote config whose ai_effects_json default holds the given JSON, and wires the
 * signed-URL, upload and state-fetch repositories to the server through one Retrofit instance. It
 * then asks for filters for a tiny PNG. The processing data source is kept as a field, so a test
 * can compare the returned ready context with what that source recorded after the call. Because
 * the remote config manager is process-wide, tearDown clears it and stops the server after every
 * test.
 */
package aiops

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
import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.AlchemyFiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepository
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.AlchemyFiltersUseCase
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.FiltersResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.SuperResUseCase
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import filtersremoteconfig.FiltersRemoteConfigDataSource
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

/** The AI filters list: the picture is uploaded and processed, and the filters come from remote config. */
@RunWith(RobolectricTestRunner::class)
class AlchemyFiltersTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The server starts when the test instance is built, and JUnit builds a new instance for each
     * test method, so every test gets its own server; its baseUrl then feeds Retrofit, the config
     * and the signed-URL endpoint.
     */
    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * The state-fetch config points at the same server, so polling for results goes there too.
     */
    private val config = FilterLibConfig(isLoggingEnabled = false, stateFetchConfig = FilterLibConfig.StateFetchConfig(server.baseUrl))
    /**
     * Kept outside the use case so the assertions can read the processing data the use case
     * stored.
     */
    private val processing = AlchemyFiltersProcessingLocalDataSource()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The facade holds one global manager; leaving it set would let one test's JSON be read by
        // the next.
        RemoteConfigFacade.manager = null
        server.stop()
    }

    /**
     * runBlocking lets the suspending getFilters run on the test thread, and its result is
     * returned unchanged for the caller to cast.
     */
    private fun filters(remoteJson: String): FiltersResult<List<Map<String, String>>> = runBlocking {
        val builder = RemoteConfig.Builder(context)
        // The key matches the remote key that the Generated request names, so the use case reads
        // this JSON.
        builder.defaults.map["ai_effects_json"] = remoteJson
        // The manager must exist before the repository reads config, so it is installed before the
        // use case is built and called.
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(builder.context, builder.defaults, FetchType.Default, null)
        // Polling every 50 ms for at most 40 attempts caps the wait for a state at about 40 × 50 =
        // 2000 ms.
        val useCase = AlchemyFiltersUseCase(
            SignedURLRepository(SignedURLRemoteDataSource(Gson(), retrofit.create(SignedURLApi::class.java), server.baseUrl + "image-process/signed-url"), config),
            UploadRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java))),
            StateFetchRepository(retrofit.create(StateFetchApi::class.java), config, pollIntervalMillis = 50, maxAttempts = 40),
            AlchemyProcessingHolder(processing),
            AlchemyFiltersRepository(FiltersRemoteConfigDataSource(context, Gson(), { })),
            { },
            config
        )
        // A 2×2 transparent PNG in a fresh temp file; only its being a readable image matters for
        // the upload.
        val file = folder.newFile().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        // The TypeToken keeps the generic List<Map<String, String>> type at runtime so Gson can
        // parse each filter into a map.
        val type = object : TypeToken<List<Map<String, String>>>() {}.type
        useCase.getFilters(SuperResUseCase.Generated("anime", "1", "user", "session", "png", file, "ai_effects_json", "ai_effects_json.json", type))
    }

    @Test
    fun filtersListComesWithTheProcessedPicturesContext() = runBlocking {
        // The cast throws if a Failure comes back, which fails the test; [{"id":"sketch"}] parses
        // to one map whose id is sketch.
        val result = filters("""[{"id":"sketch"}]""") as FiltersResult.Success
        assertEquals("sketch", result.filters.first()["id"])
        // Equal correlation ids show that the use case recorded its processing run in the shared
        // data source.
        assertEquals(result.readyContext.correlationId, processing.lastProcessingData().correlationId)
    }

    @Test
    fun anEmptyRemoteListWithoutTheBundledAssetFails() {
        // The test expects "[]" to count as unusable, and expects the use case to return a Failure
        // rather than throw.
        val result = filters("[]") as FiltersResult.Failure
        assertEquals("message: Can not read facelab filters from any source", result.error.message)
    }
}
