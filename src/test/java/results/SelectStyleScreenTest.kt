package results

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.steps.selectstyle.ActionSelectStyleToUploadNav
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragment
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ResultsApp::class)
class SelectStyleScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ResultsHost.viewModels.clear()
        RemoteConfigFacade.manager = null
    }

    @Test
    fun pickedStylesGoToUploadOnlyOnceThePackIsBought() {
        val builder = RemoteConfig.Builder(app)
        builder.defaults.map["select_style"] = """{"styles":[{"id":"anime","name":"Anime"},{"id":"clay","name":"Clay"}]}"""
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(builder.context, builder.defaults, FetchType.Default, builder.errorCallback)
        ResultsHost.viewModels[SelectStyleViewModel::class.java] = { SelectStyleViewModel(app, EventProvider(app)) }
        val host = Robolectric.buildActivity(ResultsHost::class.java).setup().get()
        val screen = SelectStyleFragment().apply { arguments = bundleOf("uploadArg" to UploadBaseArg(route = "animateDiff")) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Continue does nothing before a style is picked.
        screen.binding!!.continueContainer.performClick()
        assertTrue(host.navigations.isEmpty())

        val list: RecyclerView = screen.binding!!.styleList
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding!!.continueContainer.performClick()

        val paywall = host.navigations.single()
        assertEquals(R.id.action_select_style_to_paywall, paywall.actionId)
        val request = paywall.arguments.getParcelable("fragmentRequest", PaywallManagerFragmentRequest::class.java)!!
        assertEquals("1", (request.paywallUiData as PaywallUiData.CustomConsumable).productExpArg)

        host.supportFragmentManager.setFragmentResult(
            request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Closed)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.navigations.size)

        host.supportFragmentManager.setFragmentResult(
            request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("token"))
        )
        shadowOf(Looper.getMainLooper()).idle()
        val upload = host.navigations.last() as ActionSelectStyleToUploadNav
        assertEquals(listOf("clay"), upload.uploadArg!!.animateDiffProducts)
        assertEquals("animateDiff", upload.uploadArg!!.route)
    }
}
