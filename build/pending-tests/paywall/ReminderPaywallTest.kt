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
import com.elvalia.paywalllib.paywalls.reminder.ReminderFragmentResultListener
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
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

@RunWith(RobolectricTestRunner::class)
class ReminderPaywallTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    private val answers = mutableListOf<ReminderPaywallResultAction>()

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
        // The caller reads the answer through the reminder result listener.
        activity.supportFragmentManager.setFragmentResultListener(
            KEY, activity, ReminderFragmentResultListener({ action: ReminderPaywallResultAction -> answers += action }, 0)
        )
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

    private fun open(): ReminderPaywallFragment {
        val request = CosplayPaywallRequestData(
            KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallUiData.Default(PaywallCoverImage.Default, true), "filter", null, null, PurchaseType.SUBSCRIPTION
        )
        val fragment = ReminderPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable(ReminderPaywallFragment.ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST, request) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        waitUntil { fragment.view?.findViewById<View>(R.id.btnPurchase)?.visibility == View.VISIBLE }
        return fragment
    }

    @Test
    fun reminderPaywallStartsTheWeeklyTrialAndAnswersOnlyAVerifiedPurchase() {
        val fragment = open()
        val view = fragment.requireView()
        assertEquals("Then $4.99", view.findViewById<TextView>(R.id.textViewPurchaseSecondary).text.toString())

        view.findViewById<View>(R.id.btnPurchase).performClick()
        waitUntil { fragment.viewModel.purchaseState.value is state.ProductListState.Cancelled }
        assertEquals("weekly_test_silver", fragment.viewModel.selectedProduct!!.productId)
        assertTrue(answers.isEmpty())

        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-r")
        server.confirm("token-r")
        view.findViewById<View>(R.id.btnPurchase).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf<ReminderPaywallResultAction>(ReminderPaywallResultAction.Purchased("weekly_test_silver")), answers)
    }

    @Test
    fun closeAnswersClosedUnlessAPurchaseRuns() {
        val fragment = open()
        fragment.requireView().findViewById<View>(R.id.imgClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<ReminderPaywallResultAction>(ReminderPaywallResultAction.Closed), answers)
    }

    private companion object {
        const val KEY = "REMINDER_PAYWALL_REQUEST"
    }
}
