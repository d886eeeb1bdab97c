package results

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.room.Room
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.result.ContentItem
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAll
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.superres.SuperResApi
import cosplay.ai.superres.SuperResController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ResultsApp::class)
class ResultDetailScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = GenerationServer().start()
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val events = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        ResultsHost.viewModels.clear()
        RemoteConfigFacade.manager = null
        EventBox.sender = null
        database.close()
        server.stop()
    }

    @Test
    fun fourKSaveOfAnUnsubscribedUserOpensTheUpgradePaywallAndItsPurchaseAsksForTheCopy() {
        val collector = Event(PendingEvent.ReporterType.Custom { events.add(it.eventName) }, emptyList(), emptyList())
        EventBox.sender = EventSenderImpl(app, listOf(collector), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        val builder = RemoteConfig.Builder(app)
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(builder.context, builder.defaults, FetchType.Default, builder.errorCallback)
        val repository = CosplayResultRepositoryImpl(database)
        val picture = server.baseUrl + "upload/result/0"
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }
        OkHttpClient().newCall(Request.Builder().url(picture).put(png.toByteArray().toRequestBody("image/png".toMediaType())).build())
            .execute().close()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        repository.insertCosplayResult(
            CosplayResultEntity(
                null, "tok", "pack1", 1L, true, "pro",
                UploadArgument("pro", "tok", "aiAvatar", null, null, "male", null, null, null, null, null, null, null),
                ResultData(listOf(ContentItem(picture, "#tag")), ResultProcess("completed", 100)), null
            )
        )
        val viewModel = ResultListViewModel(
            app,
            SuperResController(
                SuperResApi(
                    SuperResApi.ApplyApi(SuperResApi.ServerConfig(server.baseUrl, server.baseUrl)),
                    SuperResApi.PlatformApi(SuperResApi.ServerConfig(server.baseUrl, server.baseUrl))
                )
            ),
            NetworkManager(), repository, RemoteConfigViewModel(),
            FaceSwapUseCase(FaceSwapApiHelperImpl(Retrofit.Builder().baseUrl(server.baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(FaceSwapApiService::class.java))),
            CoreSharedPref(app), EventProvider(app)
        )
        runBlocking { viewModel.load("pack1") }
        ResultsHost.viewModels[ResultListViewModel::class.java] = { viewModel }
        val host = Robolectric.buildActivity(ResultsHost::class.java).setup().get()
        val navHost = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        navHost.navController.graph = navHost.navController.createGraph(R.id.result_nav, 1) {
            fragment<ResultDetailFragmentAll>(1)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.primaryNavigationFragment as ResultDetailFragmentAll

        assertEquals("1 of 1", screen.binding!!.toolbarTitleTV.text.toString())
        assertTrue("shareOpen" in events)
        screen.binding!!.saveToPhotos4k.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val paywall = host.navigations.single()
        val request = paywall.arguments.getParcelable("fragmentRequest", PaywallManagerFragmentRequest::class.java)!!
        assertEquals(PaywallID.UPGRADE_QUALITY_YEARLY, request.paywallId)
        assertEquals(picture, viewModel.latestSelected4k)

        navHost.childFragmentManager.setFragmentResult(
            request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("token"))
        )
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.latestSelected4k != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals(null, viewModel.latestSelected4k)
        assertTrue(viewModel.superResUrl.value!!.startsWith(server.baseUrl + "output/"))
    }
}
