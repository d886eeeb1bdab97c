/*
 * Drives PayBoxInstance against StandInBillingClient and VerifyServerStandIn. Each test resets the
 * billing client and installs a PayBoxImpl aimed at the server's URL. The buy helper queries one
 * product and launches its purchase from a real Activity. A purchase the billing client holds
 * unlocks only after server.confirm has been called for its token. Tests check raw results, the
 * state mappers' outputs, isSubscribed and the subscription data flow. tearDown stops the server
 * and clears the global payBox.
 */
package billing

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.PaywallUiState
import state.ProductListState
import state.PurchaseResultMapper
import state.RestoreResultMapper

@RunWith(RobolectricTestRunner::class)
class PayBoxTest {
    private lateinit var server: VerifyServerStandIn
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        StandInBillingClient.reset()
        server = VerifyServerStandIn()
        PayBoxInstance.payBox = PayBoxImpl(RuntimeEnvironment.getApplication(), null, null, server.url)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        PayBoxInstance.payBox = null
    }

    /**
     * Queries exactly one product; the cast and single() fail the test if the query errors or
     * returns anything other than one product. Fixed purchase metadata then goes into the launch.
     */
    private suspend fun buy(productId: String, type: ProductType): PurchaseProcessResult {
        val product = (PayBoxInstance.queryProducts(listOf(ProductQuery(productId, type))) as ProductResult.Success)
            .data.products.single()
        val purchaseData = PurchaseData("cid", "ref", 1, "onboarding", "test", "group", null)
        return PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, purchaseData))
    }

    @Test
    fun loadsQueriedProductsOfBothTypesWithPrices() = runBlocking {
        assertEquals(ConnectionState.Connected.INSTANCE, PayBoxInstance.reconnect())
        val result = PayBoxInstance.queryProducts(
            listOf(ProductQuery("weekly", ProductType.SUBS), ProductQuery("coins", ProductType.IN_APP))
        ) as ProductResult.Success
        val products = result.data.products
        assertEquals(listOf("weekly", "coins"), products.map { it.productId })
        assertEquals("P1W", products[0].period)
        assertEquals(StandInBillingClient.LIST_PRICE_MICROS, products[1].priceMicros)
    }

    @Test
    fun purchaseIsAnsweredUnpaid() = runBlocking {
        // With no purchase set, the store answers unpaid. PurchaseResultMapper turns a
        // subscription buy into Cancelled, and an in-app buy returns Cancelled directly.
        assertEquals(ProductListState.Cancelled, PurchaseResultMapper.map(buy("weekly", ProductType.SUBS)))
        assertEquals(PurchaseProcessResult.Cancelled, buy("coins", ProductType.IN_APP))
        assertFalse(PayBoxInstance.isSubscribed().first())
    }

    @Test
    fun onlyAServerVerifiedSubscriptionUnlocks() = runBlocking {
        StandInBillingClient.setPurchase("weekly", BillingClient.ProductType.SUBS, "token-1")
        // The token exists but is not yet confirmed, so verification fails and nothing unlocks.
        // After confirm, the same buy completes.
        assertTrue(buy("weekly", ProductType.SUBS) is PurchaseProcessResult.VerifyFailed.Error)
        assertFalse(PayBoxInstance.isSubscribed().first())

        server.confirm("token-1")
        val result = buy("weekly", ProductType.SUBS) as PurchaseProcessResult.Completed.Success
        assertEquals(ProductListState.Purchased, PurchaseResultMapper.map(result))
        // The verified subscription is exposed both in the result and through
        // subscriptionDataFlow, with auto-renewal on.
        val data = result.subscriptionData as SubscriptionData.Purchased
        assertEquals("weekly", data.productId)
        assertEquals(StatusType.ACTIVE_AUTO_REN_ON, data.status)
        assertTrue(PayBoxInstance.isSubscribed().first())
        assertEquals(data, PayBoxInstance.subscriptionDataFlow().value)
    }

    @Test
    fun consumableCountsOnceVerifiedAndIsConsumed() = runBlocking {
        // An unconfirmed in-app token also fails verification; once confirmed, the purchase
        // completes and is consumed.
        StandInBillingClient.setPurchase("coins", BillingClient.ProductType.INAPP, "token-2")
        assertTrue(buy("coins", ProductType.IN_APP) is PurchaseProcessResult.VerifyFailed.Error)
        server.confirm("token-2")
        assertTrue(buy("coins", ProductType.IN_APP) is PurchaseProcessResult.Completed.Success)
        // consumed: the next purchase is the store's unpaid answer again
        assertEquals(PurchaseProcessResult.Cancelled, buy("coins", ProductType.IN_APP))
        assertFalse(PayBoxInstance.isSubscribed().first())
    }

    @Test
    fun verifyServerOutOfReachNeverUnlocks() = runBlocking {
        // With the server stopped, neither a purchase nor a sync can verify, so nothing unlocks.
        server.stop()
        StandInBillingClient.setPurchase("weekly", BillingClient.ProductType.SUBS, "token-3")
        assertTrue(buy("weekly", ProductType.SUBS) is PurchaseProcessResult.VerifyFailed.Error)
        assertTrue(PayBoxInstance.sync(SyncType.SUBS) is PurchaseProcessResult.VerifyFailed.Error)
        assertFalse(PayBoxInstance.isSubscribed().first())
    }

    @Test
    fun restoreVerifiesTheOwnedSubscriptionAgain() = runBlocking {
        // Restore maps three cases: nothing owned gives NothingToRestore, an owned but unconfirmed
        // token gives Failed, and a confirmed trial gives Restored with subStatus TRIAL.
        assertEquals(PaywallUiState.NothingToRestore, RestoreResultMapper.map(PayBoxInstance.sync(SyncType.SUBS)))

        StandInBillingClient.setPurchase("yearly", BillingClient.ProductType.SUBS, "token-4")
        assertTrue(RestoreResultMapper.map(PayBoxInstance.sync(SyncType.SUBS)) is PaywallUiState.Failed)
        assertFalse(PayBoxInstance.isSubscribed().first())

        server.confirm("token-4", trial = true)
        assertEquals(PaywallUiState.Restored, RestoreResultMapper.map(PayBoxInstance.sync(SyncType.SUBS)))
        assertTrue(PayBoxInstance.isSubscribed().first())
        assertEquals(SubStatusType.TRIAL, (PayBoxInstance.subscriptionDataFlow().value as SubscriptionData.Purchased).subStatus)
    }
}
