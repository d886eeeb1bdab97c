/*
 * Exercises result checking, face-swap start and the history screen against an in-process
 * GenerationServer, using hand-wired Retrofit clients, an in-memory Room database and a
 * CheckResultUseCase built in field initializers. Each test starts real generations with
 * startGeneration, inserts pack rows into the repository, runs check.execute and reads the rows
 * back. Analytics events are routed through the collector installed in setUp into the events list.
 * Connectivity is faked with Robolectric shadows: online by default, switched off with
 * online(false). JUnit builds a new instance per test, so tearDown closing the database and
 * stopping the server leaves the next test with fresh ones.
 */
package avatars

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ContentItem
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiService
import cosplay.ai.aiavatars.common.usecase.CancelUseCase
import cosplay.ai.aiavatars.common.usecase.CheckResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.history.HistoryViewModel
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterData
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffData
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoListData
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
class ResultCheckTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the test instance is constructed, before setUp, because the Retrofit
     * base URL on the next line needs its address.
     */
    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val resultHelper = FaceSwapResultApiHelperImpl(retrofit.create(FaceSwapResultApiService::class.java))
    private val faceSwap = FaceSwapUseCase(FaceSwapApiHelperImpl(retrofit.create(FaceSwapApiService::class.java)))
    /**
     * allowMainThreadQueries lets repository calls made inside runBlocking on the test's main
     * thread reach Room without being rejected.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)
    /**
     * The checker reads and updates the same repository the tests inspect, fetches results from
     * the same server, and asks NetworkManager for connectivity; the offline assertion in the
     * second test depends on that answer following the shadows set in online.
     */
    private val check = CheckResultUseCase(
        EventProvider(RuntimeEnvironment.getApplication()), FaceSwapResultUseCase(resultHelper), repository, NetworkManager()
    )
    /**
     * Events can be appended while await polls the list, so a copy-on-write list avoids
     * concurrent-modification failures between the two.
     */
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // The Custom reporter keeps only each event's name, so assertions compare names in arrival
        // order.
        val collector = Event(PendingEvent.ReporterType.Custom { events.add(it.eventName) }, emptyList(), emptyList())
        // EventBox.sender is global, so replacing it routes every event sent by the code under
        // test to the collector; the remaining arguments are empty lists, disabled logging and a
        // disabled config.
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), listOf(collector), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        // Every test begins with internet available; tests that need it off call online(false)
        // themselves.
        online(true)
    }

    @After
    fun tearDown() {
        // Cleared so a later test's events never reach this test's collector.
        EventBox.sender = null
        database.close()
        server.stop()
    }

    /**
     * Installs a fresh capability set on the active network that carries NET_CAPABILITY_INTERNET
     * only when internet is true, so with false a network still exists but reports no internet.
     */
    private fun online(internet: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Builds a pack row keyed by id, with token "tok-" plus id. uploaded defaults to true and
     * result to null, which is the state of a pack whose pictures have not been fetched yet.
     */
    private fun pack(id: String?, uploaded: Boolean = true, result: ResultData? = null) = CosplayResultEntity(
        null, "tok-$id", id, 1L, uploaded, "pro",
        UploadArgument("pro", "tok-$id", "faceSwapRoop", "c7", null, "female", null, null, null, null, "2", null, null),
        result, null
    )

    // Starts a generation on the stand-in server and uploads one picture to it.
    private fun startGeneration(): String = runBlocking {
        // One image is requested, and only the first upload URL returned below is used.
        val body = FaceSwapRequestBody("app", operation_type = "face-swap", invoice_token = "t", collection_id = "c7", image_count = 1)
        // The cast and the !! fail the test right here if starting the generation returns an error
        // or an incomplete body.
        val data = (faceSwap.execute(FaceSwapUseCase.Param(body, "2")) as NetworkResponse.Success).data!!.data!!
        // A 4×2 ARGB image encoded to PNG in memory serves as the uploaded picture.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        // The upload goes straight to the signed URL with a plain OkHttp PUT. The response is
        // closed without its status being checked.
        OkHttpClient().newCall(Request.Builder().url(data.upload_urls!![0].url!!)
            .put(png.toByteArray().toRequestBody("image/png".toMediaType())).build()).execute().close()
        // The correlation id returned here is what pack rows and result lookups are keyed on.
        data.correlation_id!!
    }

    /**
     * Polls every 10 ms for up to 10 seconds, draining the main looper each round so posted work
     * and LiveData updates run. On timeout it simply returns and leaves the next assertion to
     * fail.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pendingPackIsStoredAsProcessingThenCompletedWithItsPictures() = runBlocking {
        val id = startGeneration()
        repository.insertCosplayResult(pack(id))

        // The first check only finds the generation running, so the row gets a processing status
        // and no content yet.
        check.execute(context)
        val waiting = repository.findCosplayResult(id)!!.resultUiData!!
        assertEquals("processing", waiting.process!!.status)
        assertNull(waiting.content)

        // The second check returns the updated rows: exactly one, now completed, whose single
        // picture URL ends in /output/<id>.png.
        val answer = check.execute(context) as NetworkResponse.Success
        val done = answer.data!!.single().resultUiData!!
        assertEquals("completed", done.process!!.status)
        assertTrue(done.content!!.single().url!!.endsWith("/output/$id.png"))
        // The event is delivered asynchronously, so it is awaited before the whole list is
        // compared; the exact-list assertion also shows the processing check sent no event.
        await { "resultCompleted" in events }
        assertEquals(listOf("resultCompleted"), events.toList())
    }

    @Test
    fun onlyUploadedPacksWithoutPicturesAreAskedAndFailuresLeaveThemPending() = runBlocking {
        val notUploaded = startGeneration()
        val failed = startGeneration()
        val ready = startGeneration()
        // Three rows the checker must leave alone: one not uploaded, one already failed, and one
        // already completed with content.
        repository.insertCosplayResult(pack(notUploaded, uploaded = false))
        repository.insertCosplayResult(pack(failed, result = ResultData(null, ResultProcess("failed", 0))))
        val readyResult = ResultData(listOf(ContentItem("https://img", null)), ResultProcess("completed", 100))
        repository.insertCosplayResult(pack(ready, result = readyResult))
        // Two checks run so that any row that was wrongly picked up would have been changed by the
        // time the assertions read it.
        check.execute(context)
        check.execute(context)
        assertNull(repository.findCosplayResult(notUploaded)!!.resultUiData)
        assertEquals("failed", repository.findCosplayResult(failed)!!.resultUiData!!.process!!.status)
        assertEquals(readyResult, repository.findCosplayResult(ready)!!.resultUiData)

        // A server fault keeps the pack as it was; the next check picks it up again.
        val id = startGeneration()
        repository.insertCosplayResult(pack(id))
        // failNext makes the next request on that path answer 503. execute still reports Success
        // overall, while the affected row keeps its null result and is picked up again by the
        // following check.
        server.failNext("/state-fetching", 503)
        assertTrue(check.execute(context) is NetworkResponse.Success)
        assertNull(repository.findCosplayResult(id)!!.resultUiData)
        check.execute(context)
        assertEquals("processing", repository.findCosplayResult(id)!!.resultUiData!!.process!!.status)

        // Offline nothing is asked.
        online(false)
        assertEquals("No internet connection", check.execute(context).message)
        assertEquals("processing", repository.findCosplayResult(id)!!.resultUiData!!.process!!.status)
    }

    @Test
    fun faceSwapStartGoesThroughTheCollectionCallOnlyWithACollection() = runBlocking {
        val refused = """{"error":{"key":"AUTH_TOKEN_INVALID"}}"""
        val collection = FaceSwapRequestBody("app", operation_type = "face-swap", invoice_token = "t", collection_id = "c7", image_count = 2)
        // failNext's third argument is the response body. With a collection_id, the key inside
        // that body comes back as the error message, together with the 400 status.
        server.failNext("signed-url", 400, refused)
        val byKey = faceSwap.execute(FaceSwapUseCase.Param(collection)) as NetworkResponse.Error
        assertEquals("AUTH_TOKEN_INVALID" to 400, byKey.message to byKey.statusCode)

        server.failNext("signed-url", 400, refused)
        // Without a collection the same 400 reply yields the HTTP reason text instead of the
        // body's key.
        val plain = faceSwap.execute(FaceSwapUseCase.Param(collection.copy(collection_id = null))) as NetworkResponse.Error
        assertEquals("Bad Request" to 400, plain.message to plain.statusCode)

        // A server started and stopped at once leaves an address with nothing listening, so the
        // call throws, and the use case reports that as "Exception caught".
        val stopped = GenerationServer().start().also { it.stop() }
        val unreachable = Retrofit.Builder().baseUrl(stopped.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val offline = FaceSwapUseCase(FaceSwapApiHelperImpl(unreachable.create(FaceSwapApiService::class.java)))
        assertEquals("Exception caught", offline.execute(FaceSwapUseCase.Param(collection)).message)
    }

    @Test
    fun historyListsAnimatedPacksFirstAndDeleteCancelsTheGeneration() {
        val video = startGeneration()
        // An animate-diff row for the first generation, already completed with one local video.
        repository.insertAnimateDiffResult(AnimateDiffResultEntity(
            null, "a", video, 1L, true, "animateDiff",
            UploadAnimatedDiffArgument(null, null, null, null, "animateDiff", listOf("p1"), null),
            ResultData(listOf(ContentItem("file:///v.mp4", null)), ResultProcess("completed", 100)), null
        ))
        val packId = startGeneration()
        repository.insertCosplayResult(pack(packId))
        // The view model shares the repository, the checker and a CancelUseCase on the same
        // server, so a cancel request made by delete shows up in server.cancelled.
        val viewModel = HistoryViewModel(
            FaceSwapResultUseCase(resultHelper), repository, check, CancelUseCase(resultHelper),
            EventProvider(RuntimeEnvironment.getApplication())
        )

        // refresh loads asynchronously, so the items are awaited until both rows are present.
        viewModel.refresh(context)
        await { viewModel.items.value!!.size == 2 }
        // The animated strip comes first, then the pack row; the single video gets pack number 1.
        val (strip, packRow) = viewModel.items.value!!
        val animated = (strip as HistoryHorizontalVideoListData).items!!.single()
        assertEquals("file:///v.mp4" to 1, animated.videoUrl to animated.packNumber)
        // The pack row has no content yet, while its stored status is now processing because
        // refreshing also ran the result check.
        assertEquals(HistoryAdapterData(packId, 1, null, false), packRow)
        assertEquals("processing", repository.findCosplayResult(packId)!!.resultUiData!!.process!!.status)

        // Deleting the animated item cancels its generation on the server, removes its row and
        // leaves only the pack row. Both outcomes complete separately, so both are awaited
        // together.
        viewModel.delete(animated)
        await { viewModel.items.value!!.size == 1 && video in server.cancelled }
        assertTrue(video in server.cancelled)
        assertNull(repository.findAnimateDiffResult(video))
        assertTrue(viewModel.items.value!!.single() is HistoryAdapterData)
        await { "historyDelete" in events }
        assertTrue("historyDelete" in events)
    }
}
