/*
 * Shows DefaultPaywallFragment through PaywallManagerFragment in a bare FragmentActivity, then
 * checks its prices, the trial switch, purchasing and closing. setUp resets StandInBillingClient
 * and installs three global singletons: a remote config manager, a PayBoxImpl aimed at
 * VerifyServerStandIn's URL, and a started EventBox sender. It also registers a fragment result
 * listener under KEY that collects every answer. openDefault adds the host and waits until the
 * continue button is enabled; the tests then click views and read the variant's viewModel.
 * tearDown stops the server and clears the three singletons.
 */
package billing

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import android.os.Bundle
import android.os.Looper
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
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.DefaultPaywallFragment
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.CoreSharedPref
import support.getParcelableCompat

@RunWith(AppHost::class)
@Config(application = App::class)
class DefaultPaywallTest : AppServers() {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    /**
     * Answers are appended in arrival order, so tests can assert both how many came and which
     * ones.
     */
    private val answers = mutableListOf<CosplayPaywallResultAction?>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        StandInBillingClient.reset()
        // The default paywall logs its views with the remote config's paywall parameters.
        val config = RemoteConfig.Builder(app)
        // The manager is built by hand from the builder's context, defaults and error callback,
        // with FetchType.Default.
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(config.context, config.defaults, FetchType.Default, config.errorCallback)
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        val sender = EventSenderImpl(app, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        // The session source is started in runBlocking before the sender is installed, so it is
        // already running when the paywall logs its view.
        runBlocking { sender.sessionDataSource.start() }
        EventBox.sender = sender
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup because Material components in the paywall layout require
        // a MaterialComponents theme when inflated.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        // The listener is bound to the activity's lifecycle and receives whatever the host sets
        // under KEY.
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

    /**
     * Waits up to 10 seconds, draining the main looper every 20 ms, then asserts the condition so
     * a timeout fails here.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * Looks up the host by tag and takes its first child fragment. The result is null while the
     * host or its child is missing, or when the child is another variant.
     */
    private fun variant() = (activity.supportFragmentManager.findFragmentByTag(HOST) as? PaywallManagerFragment)
        ?.childFragmentManager?.fragments?.firstOrNull() as? DefaultPaywallFragment

    /** Opens the host for a weekly/yearly request and waits until the default paywall shows its prices. */
    private fun openDefault(): android.view.View {
        // The request carries KEY, so the host's result reaches the listener; the test expects a
        // weekly/yearly request to produce a DefaultPaywallFragment child.
        val request = PaywallManagerFragmentRequest(
            KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.UNDEFINED,
            PaywallType.PAYWALL_WEEKLY_YEARLY, PaywallUiData.Default(PaywallCoverImage.Default, true), "filter"
        )
        val host = PaywallManagerFragment().apply {
            arguments = Bundle().apply { putParcelable("fragmentRequest", request) }
            // The host is constructed directly, so its coreSharedPref is assigned by hand.
            coreSharedPref = CoreSharedPref(RuntimeEnvironment.getApplication())
        }
        // The host is added by tag so variant() and the close test can find it, or find it gone.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, HOST).addToBackStack(null).commit()
        // The continue button becomes enabled only once the paywall shows its prices, which makes
        // it the readiness signal.
        waitUntil { variant()?.view?.findViewById<android.view.View>(paywall.R.id.continueBtnHolder)?.isEnabled == true }
        return variant()!!.requireView()
    }

    private fun android.view.View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun defaultPaywallShowsBothPlansAndTheTrialSwitchPicksWhatContinueBuys() {
        val view = openDefault()
        assertEquals("$4.99", view.text(paywall.R.id.firstPriceText))
        assertEquals("$4.99", view.text(paywall.R.id.secondPriceText))
        assertEquals("Start 3 days free trial", view.text(paywall.R.id.continueBtn))

        // Trial on: continue buys the weekly plan, answered unpaid, so the caller hears nothing.
        view.findViewById<android.view.View>(paywall.R.id.continueBtnHolder).performClick()
        // No purchase has been set on the billing client, so the buy ends Cancelled and the host
        // sends no answer.
        waitUntil { variant()!!.viewModel.purchaseState.value is state.ProductListState.Cancelled }
        assertEquals("weekly_test_silver", variant()!!.viewModel.selectedProduct!!.productId)
        assertTrue(answers.isEmpty())

        // The first offer turns the trial off: continue buys the yearly plan; verified, it answers Purchased.
        StandInBillingClient.setPurchase("yearly_sub", BillingClient.ProductType.SUBS, "token-y")
        server.confirm("token-y")
        view.findViewById<android.view.View>(paywall.R.id.firstOffer).performClick()
        // Tapping the first offer turns the trial off at once, which switches the continue button
        // to the yearly plan.
        assertFalse(variant()!!.viewModel.trialEnabled.value)
        view.findViewById<android.view.View>(paywall.R.id.continueBtnHolder).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("yearly_sub")), answers)
    }

    @Test
    fun defaultPaywallCloseAnswersClosed() {
        // The bottom text closes the paywall; the host is removed and answers Closed.
        openDefault().findViewById<android.view.View>(paywall.R.id.bottomText).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(HOST) == null }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    private companion object {
        const val KEY = "SPLASH_PAYWALL_REQUEST"
        const val HOST = "paywall"
    }
}
