/*
 * Opens PaywallManagerFragment for the video consumable and inspects the
 * ConsumableVideoPaywallFragment it hosts as its first child. setUp installs a remote config
 * manager, a PayBoxImpl aimed at the verify server, an EventSender proxy and an online network. It
 * also builds the activity with a Material theme and records every answer under KEY. openVideo
 * adds the host under the HOST tag and waits for the offer, and variant() finds the child again
 * after each step. One test shows a verified purchase answering Purchased. The other shows that an
 * unverified purchase, an offline click and a close never answer Purchased.
 */
package paywall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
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
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverVideo
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.ConsumableVideoPaywallFragment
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.CoreSharedPref
import session.SessionData
import support.getParcelableCompat

@RunWith(RobolectricTestRunner::class)
class ConsumableVideoPaywallTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: FragmentActivity
    private val answers = mutableListOf<CosplayPaywallResultAction?>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        StandInBillingClient.reset()
        val config = RemoteConfig.Builder(app)
        // The facade's manager is global, so tearDown sets it back to null.
        RemoteConfigFacade.manager = RemoteConfigManagerImpl(config.context, config.defaults, FetchType.Default, config.errorCallback)
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        // A session of its own, so the event box's stored session stays untouched for other tests.
        EventBox.sender = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, _ ->
            when (method.name) {
                "getSessionData" -> flowOf(SessionData("session", 1))
                "getUserId" -> flowOf("user")
                "getSessionId" -> "session"
                else -> null
            }
        } as EventSender
        // Internet is present from the start. The second test removes it partway through.
        online(true)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity's views, so the paywall's Material
        // views can find their attributes.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        // Registered once for both tests, so answers holds everything either test's paywall sends.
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

    /** The active network reaches the internet, or has no capabilities at all. */
    private fun online(internet: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without this capability the network counts as offline.
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * Returns null until the host is attached and has created its child, which makes it safe to
     * call inside waitUntil.
     */
    private fun variant() = (activity.supportFragmentManager.findFragmentByTag(HOST) as? PaywallManagerFragment)
        ?.childFragmentManager?.fragments?.firstOrNull() as? ConsumableVideoPaywallFragment

    /** Opens the host for the video consumable and waits until its product's price shows. */
    private fun openVideo(): View {
        val request = PaywallManagerFragmentRequest(
            KEY, PaywallID.REMINDER, PaywallOrigin.SESSION_START, PaywallPathType.PATH_FLUX_VIDEO,
            PaywallType.PAYWALL_CONSUMABLE_VIDEO,
            PaywallUiData.CustomConsumableVideo(
                R.string.paywall_continue, R.string.paywall_no_payment_now, PaywallCoverImage.Default,
                PaywallCoverVideo.Resource(ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.raw.homefluxvideo)
            ),
            "filter"
        )
        val host = PaywallManagerFragment().apply {
            // The host reads its request under this literal key.
            arguments = Bundle().apply { putParcelable("fragmentRequest", request) }
            // The pref object is assigned by hand before the transaction commits, so the host has
            // it when its lifecycle runs.
            coreSharedPref = CoreSharedPref(RuntimeEnvironment.getApplication())
        }
        // The back-stack entry lets closing remove the host, which the second test checks through
        // findFragmentByTag.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host, HOST).addToBackStack(null).commit()
        // firstOffer becomes visible once the product has loaded, so the price texts below are
        // filled.
        waitUntil { variant()?.view?.findViewById<View>(R.id.firstOffer)?.visibility == View.VISIBLE }
        return variant()!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun videoPaywallSellsTheVideoConsumableOnlyOnceVerified() {
        val view = openVideo()
        assertEquals("Continue", view.text(R.id.proCreate))
        // The offer detail quotes the loaded product's price after "Then".
        assertEquals("Then $4.99", view.text(R.id.firstOfferDetail))
        // The cover loops muted.
        val player = view.findViewById<PlayerView>(R.id.paywallVideo).player!!
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertEquals(0f, player.volume)

        // Answered unpaid: the caller hears nothing and the controls come back.
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        // No purchase is set, so the store's answer ends in Cancelled.
        waitUntil { variant()!!.viewModel.purchaseState.value is state.ProductListState.Cancelled }
        assertEquals("consumable_599", variant()!!.viewModel.selectedProduct!!.productId)
        // The continue holder is disabled while the purchase runs and is enabled again after the
        // Cancelled answer.
        waitUntil { view.findViewById<View>(R.id.continueBtnHolder).isEnabled }
        assertTrue(answers.isEmpty())

        // A purchase that the server verified answers Purchased with the product.
        StandInBillingClient.setPurchase("consumable_599", BillingClient.ProductType.INAPP, "token-v")
        server.confirm("token-v")
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(CosplayPaywallResultAction.Purchased("consumable_599")), answers)
    }

    @Test
    fun unverifiedPurchaseOfflineAndCloseNeverUnlock() {
        val view = openVideo()
        // Bought but not confirmed by the server: no answer.
        StandInBillingClient.setPurchase("consumable_599", BillingClient.ProductType.INAPP, "token-u")
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        // The server never confirmed token-u, so the purchase ends in Failed and nothing is
        // answered.
        waitUntil { variant()!!.viewModel.purchaseState.value is state.ProductListState.Failed }
        assertTrue(answers.isEmpty())

        // Offline, continue only shows the network error.
        online(false)
        view.findViewById<View>(R.id.continueBtnHolder).performClick()
        waitUntil { view.findViewById<View>(R.id.networkError).visibility == View.VISIBLE }
        // The state stays Failed, which shows that the offline click started no new purchase.
        assertTrue(variant()!!.viewModel.purchaseState.value is state.ProductListState.Failed)

        // Closing removes the host and answers exactly one Closed.
        view.findViewById<View>(R.id.bottomText).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(HOST) == null }
        assertEquals(listOf<CosplayPaywallResultAction?>(CosplayPaywallResultAction.Closed), answers)
    }

    private companion object {
        const val KEY = "VIDEO_PAYWALL_REQUEST"
        /**
         * The tag that openVideo and variant() both use to find the host.
         */
        const val HOST = "paywall"
    }
}
