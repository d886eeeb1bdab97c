package paywall

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.UpgradePaywallFragment
import billing.VerifyServerStandIn
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.CoreSharedPref
import support.getParcelableCompat

@RunWith(RobolectricTestRunner::class)
class UpgradePaywallTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    private val answers = mutableListOf<CosplayPaywallResultAction?>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        StandInBillingClient.reset()
        val config = RemoteConfig.Builder(app)
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(config.context, config.defaults, FetchType.Default, config.errorCallback)
        com.facebook.FacebookSdk.setApplicationId("1")
        com.facebook.FacebookSdk.setClientToken("test")
        @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(app)
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        val sender = EventSenderImpl(app, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        runBlocking { sender.sessionDataSource.start() }
        EventBox.sender = sender
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            answers += bundle.getParcelableCompat(PaywallManagerFragment.RESULT_KEY, CosplayPaywallResultAction::class.java)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
        RemoteConfigFacade.manager = null
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    private fun variant() = (activity.supportFragmentManager.findFragmentByTag(HOST) as? PaywallManagerFragment)
        ?.childFragmentManager?.fragments?.firstOrNull() as? UpgradePaywallFragment

    private fun openUpgrade(): View {
        val request = PaywallManagerFragmentRequest(
            KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallType.PAYWALL_UPGRADE, PaywallUiData.Default(PaywallCoverImage.Default, true), "filter"
        )
        val host = PaywallManagerFragment().apply {
            arguments = Bundle().apply { putParcelable("fragmentRequest", request) }
            coreSharedPref = CoreSharedPref(RuntimeEnvironment.getApplication())
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, HOST).addToBackStack(null).commit()
        waitUntil { variant()?.view?.findViewById<View>(R.id.firstOffer)?.visibility == View.VISIBLE }
        return variant()!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun upgradePaywallShowsTheYearlyPerWeekAndBuysItOnlyOnceVerified() {
        val view = openUpgrade()
        // 4.99 a year over 52 weeks, and the weekly price struck through.
        assertEquals("$0.10 / week", view.text(R.id.firstOfferExp))
        assertEquals("$4.99 / week", view.text(R.id.firstOfferDetail))
        assertEquals("Continue", view.text(R.id.continueBtn))

        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { variant()!!.viewModel.purchaseState.value is state.ProductListState.Cancelled }
        assertEquals("yearly_sub", variant()!!.viewModel.selectedProduct!!.productId)
        assertTrue(answers.isEmpty())

        StandInBillingClient.setPurchase("yearly_sub", BillingClient.ProductType.SUBS, "token-u")
        server.confirm("token-u")
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("yearly_sub")), answers)
    }

    @Test
    fun upgradeCloseAnswersClosed() {
        openUpgrade().findViewById<View>(R.id.cancelImage).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(HOST) == null }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    private companion object {
        const val KEY = "UPGRADE_PAYWALL_REQUEST"
        const val HOST = "paywall"
    }
}
