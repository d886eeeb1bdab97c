/*
 * Hosts CalraTorPaywallFragment in a bare FragmentActivity. Before it does, setUp resets the
 * billing client, points a PayBoxImpl at the verify server's url and installs an EventSender proxy
 * that records event names. The one test covers the whole flow. It waits for the price, lets the
 * pro switch pick the product and sees an unpaid store answer leave the caller unanswered. Then a
 * purchase the server confirms answers Purchased once, and a close after subscribing adds nothing.
 * tearDown stops the server and clears both globals so no later test sees them.
 */
package paywall

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentResultAction
import com.elvalia.paywalllib.paywalls.calrator.PurchaseState
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem
import billing.VerifyServerStandIn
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
import session.SessionData
import support.getParcelableCompat

@RunWith(RobolectricTestRunner::class)
class CalraTorPaywallTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // The billing client's state is static, so it is reset before anything reads it.
        StandInBillingClient.reset()
        server = VerifyServerStandIn()
        // The global PayBox instance sends purchase verification to this server.
        PayBoxInstance.payBox = PayBoxImpl(RuntimeEnvironment.getApplication(), null, null, server.url)
        // The proxy answers the session and user-id calls with single-value flows and records the
        // event name from sendEvent's first argument. Every other method returns null.
        EventBox.sender = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, args ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData("session", 1))
                "getUserId" -> flowOf("user")
                "sendEvent" -> { events += (args[0] as net.elvalia.analyticslib.eventbox.EventRequest).eventName; null }
                else -> null
            }
        } as EventSender
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
    }

    /**
     * Idles the main looper every 20 ms for up to 10 seconds, then asserts the condition so a
     * timeout fails here.
     */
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
        // The listener is registered before the fragment is added, so no answer can arrive
        // unheard.
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            answers += bundle.getParcelableCompat(CalraTorPaywallFragment.RESULT_KEY, CalraTorPaywallFragmentResultAction::class.java)
        }
        // The two review items are why the reviews adapter later counts 2. The product info names
        // the trial plan first and the no-trial plan second.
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
        // The price appears only after the products load, and clicks before that point would find
        // no product.
        waitUntil { view.findViewById<TextView>(R.id.calraTorPrice).text.toString() == "$4.99" }
        assertEquals(2, view.findViewById<RecyclerView>(R.id.calraTorReviews).adapter!!.itemCount)

        // Switch off: the plan without the trial; the store answers unpaid.
        view.findViewById<CompoundButton>(R.id.calraTorProSwitch).isChecked = false
        assertEquals("weekly_no_trial", fragment.viewModel.selectedProduct()!!.productId)
        view.findViewById<View>(R.id.calraTorPurchase).performClick()
        // No purchase is set in the billing client, so the purchase ends Cancelled and nothing is
        // sent to the caller.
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
        // View, continue and success events were each sent during the flow.
        assertTrue(events.containsAll(listOf("proView", "proContinue", "proSuccess")))
    }

    private companion object {
        /**
         * The request key that both the request and the activity's result listener use.
         */
        const val KEY = "CALRATOR_PAYWALL_REQUEST"
    }
}
