/*
 * Drives PaywallManagerFragment under Robolectric against StandInBillingClient and a local
 * VerifyServerStandIn. It checks which variant each request opens and what result, if any, reaches
 * the caller's key. setUp resets the billing client, points PayBoxInstance at a new server through
 * its url and installs a started analytics sender on EventBox. It then builds a themed
 * FragmentActivity whose result listener appends every answer to answers. Tests open the host
 * through openTricky, click binding views and poll with waitUntil; tearDown stops the server and
 * clears both globals so no test sees another's server or sender.
 */
package billing

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverVideo
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.TrickyPaywallFragment
import databinding.FragmentTrickyPaywallDialogBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class PaywallManagerTest {
    /**
     * Built again in every setUp. Tests call confirm with the same token they give setPurchase
     * before expecting a purchase or restore to succeed.
     */
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    /**
     * Every result posted under KEY, in arrival order, appended by the listener registered in
     * setUp; it stays empty when the host posts nothing.
     */
    private val answers = mutableListOf<CosplayPaywallResultAction?>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Runs before anything else in the test, so the purchases a test relies on are only those
        // it sets through setPurchase.
        StandInBillingClient.reset()
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        val sender = EventSenderImpl(app, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        // runBlocking lets the session start finish before the sender is installed on EventBox and
        // the activity is built.
        runBlocking { sender.sessionDataSource.start() }
        EventBox.sender = sender
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme goes on the activity before setup() drives its lifecycle, because Material
        // components in the paywall layouts need a MaterialComponents theme to inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        // The activity is the lifecycle owner, and FragmentManager only delivers results to it
        // once it is at least STARTED, which setup() reaches.
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            answers += bundle.getParcelableCompat(PaywallManagerFragment.RESULT_KEY, CosplayPaywallResultAction::class.java)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
    }

    /**
     * Every request carries KEY, so any result reaches the listener from setUp; callers vary only
     * the type and, for consumable variants, the uiData.
     */
    private fun request(type: PaywallType, uiData: PaywallUiData = PaywallUiData.Default(PaywallCoverImage.Default, true)) =
        PaywallManagerFragmentRequest(KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED, type, uiData, "filter")

    /**
     * Polls for up to 10 seconds. Each round drains queued main-looper tasks so posted UI and flow
     * updates run, then sleeps 20 ms for background work. The last check fails the test with a
     * message instead of returning quietly on timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /** Opens the host for a reviewer request and waits until the tricky paywall shows its products. */
    private fun openTricky(): FragmentTrickyPaywallDialogBinding {
        val host = PaywallManagerFragment().apply {
            // The request is stored under the argument name "fragmentRequest"; a PAYWALL_REVIEWER
            // type makes the host embed TrickyPaywallFragment, as the first test expects.
            arguments = android.os.Bundle().apply { putParcelable("fragmentRequest", request(PaywallType.PAYWALL_REVIEWER)) }
            // coreSharedPref is assigned by hand before the fragment is attached.
            coreSharedPref = CoreSharedPref(RuntimeEnvironment.getApplication())
        }
        // Added under the HOST tag, which tricky() and hostIsGone() look up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, HOST).addToBackStack(null).commit()
        // A non-null selectedProduct means the product query finished and a plan was picked, so
        // the binding already shows prices when it is returned.
        waitUntil { tricky()?.viewModel?.selectedProduct != null }
        return tricky()!!.binding!!
    }

    /**
     * Yields null until the host exists and has a child, and also when its first child is another
     * variant, because of the safe casts.
     */
    private fun tricky() = (activity.supportFragmentManager.findFragmentByTag(HOST) as? PaywallManagerFragment)
        ?.childFragmentManager?.fragments?.firstOrNull() as? TrickyPaywallFragment

    /**
     * The tests take the host's removal from the activity's fragment manager as the sign that it
     * has left.
     */
    private fun hostIsGone() = activity.supportFragmentManager.findFragmentByTag(HOST) == null

    @Test
    fun eachRequestOpensItsVariant() {
        // variantOf returns a pair whose first value is a class name, and only the simple name
        // after the last dot is compared. The last case shows that uiData outranks type: a
        // PAYWALL_WEEKLY_YEARLY request with CustomConsumable data opens
        // ConsumablePaywallFragment, not DefaultPaywallFragment.
        val names = listOf(
            request(PaywallType.PAYWALL_WEEKLY_YEARLY),
            request(PaywallType.PAYWALL_REVIEWER),
            request(PaywallType.PAYWALL_UPGRADE),
            request(PaywallType.PAYWALL_CONSUMABLE_VIDEO, PaywallUiData.CustomConsumableVideo(1, 2, PaywallCoverImage.Default, PaywallCoverVideo.URL("v"))),
            request(PaywallType.PAYWALL_WEEKLY_YEARLY, PaywallUiData.CustomConsumable(1, 2, 3, null, PaywallCoverImage.Default))
        ).map { PaywallManagerFragment.variantOf(it).first.substringAfterLast('.') }
        assertEquals(
            listOf("DefaultPaywallFragment", "TrickyPaywallFragment", "UpgradePaywallFragment", "ConsumableVideoPaywallFragment", "ConsumablePaywallFragment"),
            names
        )
    }

    @Test
    fun reviewerPaywallShowsTheWeeklyPlanWithItsPrice() {
        val binding = openTricky()
        // With no stored country the weekly silver plan is selected, and its $4.99 price shows in
        // premiumExp.
        assertEquals("weekly_test_silver", tricky()!!.viewModel.selectedProduct!!.productId)
        assertEquals("$4.99", binding.premiumExp.text.toString())
        assertTrue(binding.continueBtnHolder.isEnabled)
    }

    @Test
    fun continueIsAnsweredUnpaidAndTheCallerHearsNothing() {
        val binding = openTricky()
        // No purchase is set, so the flow ends Cancelled. The test then expects no posted result,
        // the tricky fragment still present and no active subscription.
        binding.continueBtnHolder.performClick()
        waitUntil { tricky()!!.viewModel.purchaseState.value is state.ProductListState.Cancelled }
        // One more drain after Cancelled lets any result the host might post run before answers is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answers.isEmpty())
        assertTrue(tricky() != null)
        assertFalse(runBlocking { PayBoxInstance.isSubscribed().first() })
    }

    @Test
    fun aVerifiedPurchaseAnswersPurchasedAndTheHostLeaves() {
        // The purchase and its confirmed token match the selected weekly plan, so the answer
        // carries that product id.
        StandInBillingClient.setPurchase("weekly_test_silver", BillingClient.ProductType.SUBS, "token-p")
        server.confirm("token-p")
        openTricky().continueBtnHolder.performClick()
        // An answer alone is not enough; the host must also be gone from the fragment manager.
        waitUntil { answers.isNotEmpty() && hostIsGone() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("weekly_test_silver")), answers)
    }

    @Test
    fun restoreUnlocksOnlyAServerVerifiedSubscription() {
        val binding = openTricky()
        // With no purchase set, restore ends in NothingToRestore and posts nothing.
        binding.restore.performClick()
        waitUntil { tricky()!!.viewModel.restoreState.value is state.PaywallUiState.NothingToRestore }
        assertTrue(answers.isEmpty())

        // The second restore finds a confirmed yearly subscription rather than the selected weekly
        // plan, and the expected answer is Purchased(null), with no product id.
        StandInBillingClient.setPurchase("yearly_sub", BillingClient.ProductType.SUBS, "token-r")
        server.confirm("token-r")
        binding.restore.performClick()
        waitUntil { answers.isNotEmpty() && hostIsGone() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased(null)), answers)
    }

    @Test
    fun closeAnswersClosedUnderTheCallersKey() {
        // bottomText acts as the close control: Closed is posted under KEY and the host is
        // removed.
        openTricky().bottomText.performClick()
        waitUntil { hostIsGone() }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    @Test
    fun theSwitchGatesTheLegalLinksOnly() {
        val binding = openTricky()
        // Unchecking the switch disables only the terms and privacy links, restore stays enabled,
        // and toggling it posts no result.
        binding.customSwitch.setChecked(false)
        assertFalse(binding.termsofuse.isEnabled)
        assertFalse(binding.privacyPolicy.isEnabled)
        assertTrue(binding.restore.isEnabled)
        binding.customSwitch.setChecked(true)
        assertTrue(binding.termsofuse.isEnabled)
        assertNull(answers.firstOrNull())
    }

    private companion object {
        /**
         * KEY is the result key the listener watches; HOST is the tag used to find the host
         * fragment again.
         */
        const val KEY = "SPLASH_PAYWALL_REQUEST"
        const val HOST = "paywall"
    }
}
