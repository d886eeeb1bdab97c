/*
 * Tests three step pieces under App, each against a local fake. FaceCropViewModel runs with the
 * face detector scripted through FaceDetection.setOutcome. WelcomeVideoViewModel is wired to a
 * GenerationServer through Retrofit and to an in-memory Room database. CollectionLoader reads
 * remote config through a map installed in RemoteConfigFacade.manager. The detector outcome and
 * the config manager are static, so tearDown puts both back and stops any server; that lets the
 * tests run in any order. Results arrive on LiveData after background work, so the private await
 * pumps the main looper until they show.
 */
package steps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import androidx.room.Room
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.steps.common.CollectionLoader
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.event.EventProvider
import cosplay.ai.facecrop.FaceCropViewModel
import cosplay.ai.facecrop.model.FaceCropRequest
import cosplay.ai.facecrop.model.FaceCropResultData
import cosplay.ai.facecrop.model.FaceModifyResult
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.annotation.Config
import server.GenerationServer
import shell.AppHost
import shell.AppServers

/** The step view models' rules; under App, whose manifest starts ML Kit for the face crop. */
@RunWith(AppHost::class)
@Config(application = App::class)
class StepViewModelsTest : AppServers() {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Kept in a field only so tearDown can stop it. It stays null in tests that start no server.
     */
    private var server: GenerationServer? = null

    @After
    fun tearDown() {
        // Puts back the detector's starting outcome, no faces, so a later test does not see this
        // test's face.
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))
        // Clearing the manager drops the map config, so no other test reads these values.
        RemoteConfigFacade.manager = null
        server?.stop()
    }

    /**
     * Unlike steps.await, this never advances the looper clock; it only runs tasks already due,
     * with a 10-second cap.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun faceCropFindsTheFacesAndRefusesFramesWithoutOrOutsideThePicture() {
        // From here on every detector reports this one 100x100 box at (100,100), whatever the
        // picture holds.
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(100, 100, 200, 200)))))
        val viewModel = FaceCropViewModel(context)

        // Nothing loaded yet: no picture to crop.
        viewModel.savePath(RectF(0f, 0f, 10f, 10f))
        // Read without await: with no picture the error is posted before savePath returns.
        assertTrue(viewModel.savedPathLiveData.value is FaceCropResultData.Error)
        // Resetting to Idle makes the next result distinguishable from this error.
        viewModel.consumeSavedPath()
        assertEquals(FaceCropResultData.Idle, viewModel.savedPathLiveData.value)

        val file = File.createTempFile("face", ".png").apply { deleteOnExit() }
        // A blank 400x400 PNG is enough, since the scripted detector ignores pixels.
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // 0.4 is the margin checked below. The 100-pixel box gains 40 on each side: 100-40 = 60
        // and 200+40 = 240.
        viewModel.setInitialData(FaceCropRequest(file.path, 0.4f))
        // Detection runs off the main thread and posts its result, hence the wait.
        await { viewModel.faceModifyResultLiveData.value != null }
        val faces = viewModel.faceModifyResultLiveData.value as FaceModifyResult.Success
        assertEquals(listOf(RectF(100f, 100f, 200f, 200f)), faces.originalFaceRectList)
        // The square around the face grows by 0.4 of its size on each side.
        assertEquals(RectF(60f, 60f, 240f, 240f), faces.unionFaceSquare)

        // A null frame fails at once, with no wait.
        viewModel.savePath(null)
        assertTrue(viewModel.savedPathLiveData.value is FaceCropResultData.Error)
        // This frame lies wholly outside the 400x400 picture. Its error comes after background
        // work, so it is awaited.
        viewModel.savePath(RectF(500f, 500f, 600f, 600f))
        await { viewModel.savedPathLiveData.value is FaceCropResultData.Error }
    }

    private fun welcomeViewModel(): WelcomeVideoViewModel {
        // Stored in the field too, so tearDown stops it.
        val server = GenerationServer().start().also { server = it }
        val faceSwap = FaceSwapUseCase(
            FaceSwapApiHelperImpl(
                Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(FaceSwapApiService::class.java)
            )
        )
        // The in-memory database vanishes with the test. allowMainThreadQueries lets Room run on
        // the test thread.
        return WelcomeVideoViewModel(EventProvider(RuntimeEnvironment.getApplication()), faceSwap, CoreSharedPref(context), RemoteConfigViewModel(),
            CosplayResultRepositoryImpl(Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java).allowMainThreadQueries().build()))
    }

    @Test
    fun videoIntroStartsAFluxVideoGenerationOrReportsTheRefusal() {
        val viewModel = welcomeViewModel()
        // After startUpload, the view model must expose this same token through
        // existingConsumableFlow.
        val resumed = ExistingConsumableFlow.ExistingToken("template", "consumable_599")
        viewModel.startUpload("device-1", "consumable_599", 1, null, null, FaceSwapCollection("fluxVideo", "c3"), resumed)
        await { viewModel.uploadUrlResult.value != null }

        val answer = viewModel.uploadUrlResult.value as NetworkResponse.Success
        // The server's answer carries exactly one upload URL, and it arrives intact through the
        // use case.
        assertEquals(1, answer.data!!.data!!.upload_urls!!.size)
        assertEquals(resumed, viewModel.existingConsumableFlow.value)

        // Only the next /signed-url request gets the 400 with a token_used error, so the second
        // start takes the error path.
        server!!.failNext("/signed-url", 400, """{"error":{"key":"token_used"}}""")
        // Cleared so the wait below sees the new answer, not the earlier success.
        viewModel.uploadUrlResult.value = null
        // No collection and no existing token this time.
        viewModel.startUpload("device-1", "consumable_599", 1, null, null, null, ExistingConsumableFlow.None)
        await { viewModel.uploadUrlResult.value != null }
        val refused = viewModel.uploadUrlResult.value as NetworkResponse.Error
        // The server's status code survives into NetworkResponse.Error.
        assertEquals(400, refused.statusCode)
    }

    @Test
    fun collectionsComeFromRemoteConfigByIdOrNotAtAll() {
        val remote = RemoteConfigViewModel()
        // Two flux collections; only the second has a paywall asset, so the first assertion proves
        // the id picked c2.
        RemoteConfigFacade.manager = MapRemoteConfig(
            mapOf("flux" to """[{"route":"flux","collection_id":"c1"},{"route":"flux","collection_id":"c2","paywall_asset":"https://a/p.png"}]""")
        )
        assertEquals("https://a/p.png", CollectionLoader.loadCollection(context, remote, "flux", "c2")!!.paywall_asset)
        // With no id, the first entry of the list is taken.
        assertEquals("c1", CollectionLoader.loadCollection(context, remote, "flux", null)!!.collectionId)
        // An unknown id gives null rather than falling back to the first entry.
        assertNull(CollectionLoader.loadCollection(context, remote, "flux", "c9"))
        // Neither a remote value nor a bundled file: no collection.
        assertNull(CollectionLoader.loadCollection(context, remote, "wellaRia", null))
        // A value that is not JSON makes the loader answer null instead of throwing.
        RemoteConfigFacade.manager = MapRemoteConfig(mapOf("flux" to "not json"))
        assertNull(CollectionLoader.loadCollection(context, remote, "flux", "c1"))
    }
}

/** Remote config answering from a map, as the fetched values would. */
private class MapRemoteConfig(private val values: Map<String, String>) : RemoteConfigManager {
    /**
     * Always COMPLETED, so anything waiting for a sync goes on at once.
     */
    override fun getSyncStatus(): StateFlow<SyncStatus> = MutableStateFlow(SyncStatus.COMPLETED)
    override fun isTesterModeOn(): Boolean = false
    /**
     * Keys outside the map, such as the wellaRia route, answer an empty string. The test expects
     * no collection for them.
     */
    override fun getString(key: String): String = values[key] ?: ""
    /**
     * Numeric and object lookups answer zero or null whatever is asked.
     */
    override fun getDouble(): Double = 0.0
    override fun getLong(): Long = 0L
    override fun getObject(classType: Class<*>, jsonKey: String): Any? = null
}
