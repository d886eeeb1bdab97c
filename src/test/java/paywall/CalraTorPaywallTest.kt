package paywall

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentResultAction
import com.elvalia.paywalllib.paywalls.calrator.CloseOrBoostClickListener
import com.elvalia.paywalllib.paywalls.calrator.PrivacyOrBackClickListener
import com.elvalia.paywalllib.paywalls.calrator.PurchaseState
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import billing.VerifyServerStandIn
import effects.InjectingActivity
import effects.InjectingApp
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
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
import org.robolectric.annotation.Config
import session.SessionData
import support.getParcelableCompat

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class CalraTorPaywallTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: InjectingActivity
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        StandInBillingClient.reset()
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(RuntimeEnvironment.getApplication(), null, null, server.url)
        EventBox.sender = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, args ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData("session", 1))
                "getUserId" -> flowOf("user")
                "sendEvent" -> { events += (args[0] as net.elvalia.analyticslib.eventbox.EventRequest).eventName; null }
                else -> null
            }
        } as EventSender
        activity = Robolectric.buildActivity(InjectingActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun calraTorPaywallSellsThePlanTheSwitchPicksOnlyOnceVerifiedAndCloses() {
        val answers = mutableListOf<CalraTorPaywallFragmentResultAction?>()
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            answers += bundle.getParcelableCompat(CalraTorPaywallFragment.RESULT_KEY, CalraTorPaywallFragmentResultAction::class.java)
        }
        val request = CalraTorPaywallFragmentRequest(
            KEY, "editBanner", "filter",
            listOf(CalraTorReviewItem.TotalReviews("4.8", "10k reviews", 4.8f), CalraTorReviewItem.UserReview("Great", "Love it")),
            null, PaywallProductInfo.CalraTorPaywallProductInfo("weekly_trial", "weekly_no_trial")
        )
        val fragment = CalraTorPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable(CalraTorPaywallFragment.ARGUMENT_KEY_REQUEST, request) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        waitUntil { view.findViewById<TextView>(R.id.calraTorPrice).text.toString() == "$4.99" }
        assertEquals(2, view.findViewById<RecyclerView>(R.id.calraTorReviews).adapter!!.itemCount)

        // Switch off: the plan without the trial; the store answers unpaid.
        view.findViewById<CompoundButton>(R.id.calraTorProSwitch).isChecked = false
        assertEquals("weekly_no_trial", fragment.viewModel.selectedProduct()!!.productId)
        view.findViewById<View>(R.id.calraTorPurchase).performClick()
        waitUntil { fragment.viewModel.purchaseState.value == PurchaseState.Cancelled }
        assertTrue(answers.isEmpty())

        // Bought and confirmed by the server: Purchased with the plan.
        StandInBillingClient.setPurchase("weekly_no_trial", BillingClient.ProductType.SUBS, "token-k")
        server.confirm("token-k")
        view.findViewById<View>(R.id.calraTorPurchase).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf<CalraTorPaywallFragmentResultAction?>(CalraTorPaywallFragmentResultAction.Purchased("weekly_no_trial")), answers)

        // Now subscribed, close does nothing; before, it answers Closed.
        waitUntil { fragment.viewModel.isProUser() }
        view.findViewById<View>(R.id.calraTorClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answers.size)
        assertTrue(events.containsAll(listOf("proView", "proContinue", "proSuccess")))
    }

    @Test
    fun editScreenHalvesAnswerBackAndHandTheBoostPaywallUp() {
        val container = AiEffectsContainerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        val edit = mutableListOf<AiEffectEditFragmentResult?>()
        val paywall = mutableListOf<PaywallManagerFragmentRequest?>()
        activity.supportFragmentManager.setFragmentResultListener(AiEffectsContainerFragment.EDIT_RESULT_KEY, activity) { _, bundle ->
            edit += bundle.getParcelableCompat(AiEffectsContainerFragment.EDIT_RESULT_KEY, AiEffectEditFragmentResult::class.java)
        }
        activity.supportFragmentManager.setFragmentResultListener(AiEffectsContainerFragment.PAYWALL_KEY, activity) { _, bundle ->
            paywall += bundle.getParcelableCompat(AiEffectsContainerFragment.PAYWALL_KEY, PaywallManagerFragmentRequest::class.java)
        }
        activity.getSharedPreferences("core_shared_pref", 0).edit().putBoolean("IS_REVIEWER", true).commit()

        PrivacyOrBackClickListener(container, 1).onClick(null)
        CloseOrBoostClickListener(container, 1).onClick(null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<AiEffectEditFragmentResult?>(AiEffectEditFragmentResult.BackClicked), edit)
        // A reviewer gets the reviewer paywall.
        assertEquals(PaywallType.PAYWALL_REVIEWER, paywall.single()!!.paywallType)
        assertEquals("AI_EFFECT_PAYWALL_REQUEST_KEY", paywall.single()!!.requestKey)
        assertTrue(events.containsAll(listOf("ai_effect_back", "ai_effect_boost_clicked")))
    }

    private companion object {
        const val KEY = "CALRATOR_PAYWALL_REQUEST"
    }
}
