/*
 * Drives the view model's video purchase step against a local generation server and an in-memory
 * Room database. Each test puts the flow into the paywall state with a face path, then calls
 * openFluxVideoResultAction. That call sends the face and either returns the state to Initial with
 * one stored video generation, or sets Failed and stores nothing. A fresh server and database are
 * built per test instance and closed in tearDown, so results never carry over between tests.
 */
package results

import android.content.Context
import androidx.room.Room
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.result.resultdetail.model.CreateVideoFlowState
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.superres.SuperResApi
import cosplay.ai.superres.SuperResController
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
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
import remoteconfig.RemoteConfigViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

/** Making a video of a result's face, once the video is bought. */
@RunWith(RobolectricTestRunner::class)
class CreateVideoTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = GenerationServer().start()
    /**
     * Main-thread queries are allowed because the tests read the repository directly from
     * runBlocking on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)
    private val viewModel = ResultListViewModel(
        context,
        SuperResController(
            SuperResApi(
                SuperResApi.ApplyApi(SuperResApi.ServerConfig(server.baseUrl, server.baseUrl)),
                SuperResApi.PlatformApi(SuperResApi.ServerConfig(server.baseUrl, server.baseUrl))
            )
        ),
        NetworkManager(), repository, RemoteConfigViewModel(),
        FaceSwapUseCase(FaceSwapApiHelperImpl(Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(FaceSwapApiService::class.java))),
        CoreSharedPref(context), EventProvider(RuntimeEnvironment.getApplication())
    )

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    /**
     * Writes a blank 4x4 PNG into the temporary folder and returns its path; the name is fixed, so
     * it can only be created once per test.
     */
    private fun face(): String {
        val file = folder.newFile("face.png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", file)
        return file.path
    }

    @Test
    fun boughtVideoSendsTheFaceAndStoresItsGeneration() = runBlocking {
        viewModel.genderType = "female"
        viewModel.createVideoFlowState.value = CreateVideoFlowState.ShowPaywall(face())

        viewModel.openFluxVideoResultAction()

        assertEquals(CreateVideoFlowState.Initial, viewModel.createVideoFlowState.value)
        val stored = repository.getAllFluxVideoResults().single()
        // The stored row carries the same correlation id the view model exposes, which ties the
        // stored generation to this purchase.
        assertEquals(viewModel.fluxVideoCorrelationId.value, stored.correlation_id)
        assertEquals("fluxVideo", stored.uploadArgument.route)
        assertEquals("female", stored.uploadArgument.genderType)
        assertTrue(stored.isUploaded)
    }

    @Test
    fun refusedOrUnsentVideoFailsAndNothingIsStored() = runBlocking {
        // The signed-url call is refused with 400 and an error key, so the flow fails before any
        // picture is sent.
        server.failNext("signed-url", 400, """{"error":{"key":"INVALID_TOKEN"}}""")
        viewModel.createVideoFlowState.value = CreateVideoFlowState.ShowPaywall(face())
        viewModel.openFluxVideoResultAction()
        assertEquals(CreateVideoFlowState.Failed, viewModel.createVideoFlowState.value)

        // The second attempt reuses the face file from the first half by path, because creating
        // face.png again would fail; here the picture upload on the path ending in /0 is answered
        // with 500.
        server.failNext("/0", 500)
        viewModel.createVideoFlowState.value = CreateVideoFlowState.ShowPaywall(folder.root.path + "/face.png")
        viewModel.openFluxVideoResultAction()
        assertEquals(CreateVideoFlowState.Failed, viewModel.createVideoFlowState.value)

        // Neither failure may leave a row or a correlation id behind.
        assertTrue(repository.getAllFluxVideoResults().isEmpty())
        assertNull(viewModel.fluxVideoCorrelationId.value)
    }
}
