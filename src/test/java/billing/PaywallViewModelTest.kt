/*
 * Exercises the paywall view models against StandInBillingClient and a local verify server. It
 * covers which product ids each kind of paywall queries, and checks that a consumable purchase
 * only succeeds once its token is confirmed. setUp installs PayBoxInstance and EventBox before any
 * view model is built, and tearDown clears them. queried builds a CosplayPaywallViewModel for one
 * path, purchase type and uiData, calls refresh and polls the main looper until products arrive.
 * The consumable test runs PaywallConsumableViewModel through a cancelled and then a confirmed
 * purchase on the same activity.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductResult
import consumable.ConsumableInfoListProvider
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.event.facebook.FacebookEventSender
import cosplay.ai.paywall.ui.PaywallConsumableViewModel
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel.CosplayPaywallViewModel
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
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import ui.PurchaseState

@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Recreated per test; confirm on it precedes the purchase that is expected to succeed.
     */
    private lateinit var server: VerifyServerStandIn

    @Before
    fun setUp() {
        StandInBillingClient.reset()
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(app, null, null, server.url)
        val sender = EventSenderImpl(app, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        // The session start finishes before the sender goes onto EventBox.
        runBlocking { sender.sessionDataSource.start() }
        EventBox.sender = sender
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
        EventBox.sender = null
    }

    /**
     * Drains the main looper and sleeps 20 ms per round, gives up after 10 seconds and then
     * asserts, so a timeout fails with a message.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    private fun queried(path: PaywallPathType, type: PurchaseType, uiData: PaywallUiData): List<String> {
        // Only path, purchase type and uiData vary. The id and origin are fixed, and the other
        // nullable request fields are null.
        val viewModel = CosplayPaywallViewModel(
            app, EventProvider(app), PaywallProductProvider(app, CoreSharedPref(app)), FacebookEventSender(app),
            RemoteConfigViewModel(),
            CosplayPaywallRequestData("key", PaywallID.RESULT_FLUX_VIDEO, PaywallOrigin.DETAIL_CREATE_VIDEO, path, uiData, null, null, null, type)
        )
        // refresh starts the query. products stays null until a result arrives, and the cast below
        // assumes Success, so any other result throws ClassCastException.
        viewModel.refresh()
        waitUntil { viewModel.products.value != null }
        return (viewModel.products.value as ProductResult.Success).data.products.map { it.productId }
    }

    @Test
    fun eachPaywallQueriesTheProductsOfItsKind() {
        val cover = PaywallCoverImage.Default
        // Consumable paywalls choose by path: flux video gives consumable_599 and AI effect gives
        // consumable_799. Subscription paywalls give yearly plus weekly silver, and
        // CustomButton(1, cover, false), unlike Default(cover, true), switches the weekly plan to
        // its not_trial id.
        assertEquals(listOf("consumable_599"), queried(PaywallPathType.PATH_FLUX_VIDEO, PurchaseType.CONSUMABLE, PaywallUiData.Default(cover, true)))
        assertEquals(listOf("consumable_799"), queried(PaywallPathType.PATH_AI_EFFECT, PurchaseType.CONSUMABLE, PaywallUiData.Default(cover, true)))
        assertEquals(listOf("yearly_sub", "weekly_test_silver"), queried(PaywallPathType.UNDEFINED, PurchaseType.SUBSCRIPTION, PaywallUiData.Default(cover, true)))
        assertEquals(
            listOf("yearly_sub", "weekly_test_silver_not_trial"),
            queried(PaywallPathType.UNDEFINED, PurchaseType.SUBSCRIPTION, PaywallUiData.CustomButton(1, cover, false))
        )
    }

    @Test
    fun consumablePaywallCountsOnlyAVerifiedPurchase() {
        // The anonymous provider supplies only context, so every other member of
        // ConsumableInfoListProvider keeps its interface default.
        val viewModel = PaywallConsumableViewModel(app, EventProvider(app), object : ConsumableInfoListProvider {
            override val context: Context = app
        }, FacebookEventSender(app), RemoteConfigViewModel())
        // No refresh is called; products load once the view model is built.
        waitUntil { viewModel.productResultFlow.value != null }
        val products = (viewModel.productResultFlow.value as ProductResult.Success).data.products
        assertEquals(listOf("animate_video_1", "animate_video_2", "animate_video_3"), products.map { it.productId })

        // A plain started Activity is enough to host the purchase flow here.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // products[1] is animate_video_2, and with no purchase set the attempt ends Cancelled with
        // that id.
        viewModel.purchaseProductProd(activity, products[1])
        // Waiting past both Idle and Loading makes the assertion read the final state, not the
        // starting one.
        waitUntil { viewModel.purchaseStateFlow.value !is PurchaseState.Loading && viewModel.purchaseStateFlow.value != PurchaseState.Idle }
        assertEquals(PurchaseState.Cancelled("animate_video_2"), viewModel.purchaseStateFlow.value)

        // INAPP is the product type used for this consumable. Confirming token-c lets the second
        // attempt end in Success with the same id.
        StandInBillingClient.setPurchase("animate_video_2", BillingClient.ProductType.INAPP, "token-c")
        server.confirm("token-c")
        viewModel.purchaseProductProd(activity, products[1])
        waitUntil { viewModel.purchaseStateFlow.value is PurchaseState.Success }
        assertEquals(PurchaseState.Success("animate_video_2"), viewModel.purchaseStateFlow.value)
    }
}
