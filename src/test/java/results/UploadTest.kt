/*
 * Tests the upload view model's failure paths against a local generation server and an in-memory
 * Room database. upload asks for signed URLs, uploads each picture, stores the pack and then polls
 * the generation. The tests fail one step at a time and check how far the flow got. A refused
 * signed URL or a failed picture upload leaves nothing stored, while a generation that fails on
 * the server still leaves its pack stored with the failed state.
 */
package results

import android.app.Application
import androidx.room.Room
import app.assets.AssetReader
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.upload.UploadProcess
import cosplay.ai.aiavatars.upload.UploadViewModel
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.event.EventProvider
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.CoreSharedPref
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
class UploadTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Main-thread queries are allowed because the tests call the repository straight from
     * runBlocking.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    private fun assetReader() = AssetReader(app)

    /**
     * Builds a fresh view model per call; the poll interval of 10 ms keeps the wait for the
     * generation's end short.
     */
    private fun viewModel() = UploadViewModel(
        app,
        FaceSwapUseCase(FaceSwapApiHelperImpl(retrofit.create(FaceSwapApiService::class.java))),
        FaceSwapResultUseCase(FaceSwapResultApiHelperImpl(retrofit.create(FaceSwapResultApiService::class.java))),
        repository,
        OkHttpClient(),
        assetReader(),
        CoreSharedPref(app),
        EventProvider(app)
    ).apply { pollIntervalMs = 10 }

    /**
     * With image set to false the file holds plain text, which the server cannot process as a
     * picture, so its generation ends failed.
     */
    private fun picture(name: String, image: Boolean = true): SelectedPicture {
        val file = folder.newFile(name)
        if (image) ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", file) else file.writeText("not a picture")
        return SelectedPicture(path = file.path)
    }

    /**
     * Only the picture list changes between tests; every other field is fixed.
     */
    private fun argument(pictures: List<SelectedPicture>) = UploadArgument(
        "pro", "tok", "faceSwapRoop", null, pictures, "female", null, null, null, null, null, null, null
    )

    @Test
    fun refusedSignedUrlFailsWithItsStatusAndStoresNothing() = runBlocking {
        server.failNext("signed-url", 400, """{"error":{"key":"INVALID_TOKEN"}}""")
        val viewModel = viewModel()

        viewModel.upload(argument(listOf(picture("a.png"))))

        val failed = viewModel.process.value as UploadProcess.Failed
        // The HTTP status of the refusal is kept in the Failed state.
        assertEquals(400, failed.statusCode)
        // No correlation id is set when the flow stops before the pack exists.
        assertNull(viewModel.uiModel.value.correlationId)
        assertTrue(repository.getAllCosplayResults().isEmpty())
    }

    @Test
    fun failedUploadOfAPictureStopsBeforeThePackIsStored() = runBlocking {
        // The upload of the single picture, on the path ending in /0, is answered with 500.
        server.failNext("/0", 500)
        val viewModel = viewModel()

        viewModel.upload(argument(listOf(picture("a.png"))))

        assertTrue(viewModel.process.value is UploadProcess.Failed)
        assertTrue(repository.getAllCosplayResults().isEmpty())
    }

    @Test
    fun generationThatFailsOnTheServerEndsFailedWithItsStateStored() = runBlocking {
        val viewModel = viewModel()

        viewModel.upload(argument(listOf(picture("a.png", image = false))))

        // The failed message is the server's final status string, and the same status is kept in
        // the stored pack.
        assertEquals("failed", (viewModel.process.value as UploadProcess.Failed).message)
        val pack = repository.findCosplayResult(viewModel.uiModel.value.correlationId!!)!!
        assertEquals("failed", pack.resultUiData!!.process!!.status)
    }
}
