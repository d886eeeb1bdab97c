package results

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.room.Room
import app.assets.AssetReader
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.upload.UploadFragment
import cosplay.ai.aiavatars.upload.UploadProcess
import cosplay.ai.aiavatars.upload.UploadViewModel
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.event.EventProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.CoreSharedPref
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ResultsApp::class)
class UploadScreenTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = GenerationServer().start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val faceSwap = FaceSwapUseCase(FaceSwapApiHelperImpl(retrofit.create(FaceSwapApiService::class.java)))
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        ResultsHost.viewModels.clear()
        database.close()
        server.stop()
    }

    // A generation under way on the stand-in server, its picture sent.
    private fun startGeneration(): String = runBlocking {
        val body = FaceSwapRequestBody("app", operation_type = "faceSwapRoop", invoice_token = "t", collection_id = null, image_count = 1)
        val data = (faceSwap.execute(FaceSwapUseCase.Param(body)) as NetworkResponse.Success).data!!.data!!
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        OkHttpClient().newCall(Request.Builder().url(data.upload_urls!![0].url!!)
            .put(png.toByteArray().toRequestBody("image/png".toMediaType())).build()).execute().close()
        data.correlation_id!!
    }

    @Test
    fun screenFollowsItsGenerationAndOpensTheResults() {
        val correlationId = startGeneration()
        var viewModel: UploadViewModel? = null
        ResultsHost.viewModels[UploadViewModel::class.java] = {
            UploadViewModel(
                app, faceSwap,
                FaceSwapResultUseCase(FaceSwapResultApiHelperImpl(retrofit.create(FaceSwapResultApiService::class.java))),
                CosplayResultRepositoryImpl(database), OkHttpClient(), AssetReader(app), CoreSharedPref(app), EventProvider(app)
            ).apply { pollIntervalMs = 10 }.also { viewModel = it }
        }
        val host = Robolectric.buildActivity(ResultsHost::class.java).setup().get()
        val screen = UploadFragment().apply {
            arguments = bundleOf("uploadArg" to UploadBaseArg(route = "faceSwapRoop"), "correlationId" to correlationId)
        }

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val end = System.currentTimeMillis() + 10_000
        while (host.navigations.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        assertEquals(UploadProcess.Completed, viewModel!!.process.value)
        val opened = host.navigations.single()
        assertEquals(R.id.action_upload_to_result_list, opened.actionId)
        assertEquals(correlationId, opened.arguments.getString("correlationId"))
        assertEquals(100, screen.binding!!.progressBar.progress)
    }
}
