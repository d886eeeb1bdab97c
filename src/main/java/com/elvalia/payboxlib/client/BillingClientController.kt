/*
 * Wraps an injected BillingClient so each callback-based call becomes a suspend call, by
 * completing a CompletableDeferred from the callback and awaiting it. The client is built with a
 * listener that completes whichever purchase launch is pending, which ties launch to the purchase
 * updates. reconnect owns the connection state flow; queryProducts, launch, consume and
 * ownedPurchases assume a connected client and only map the response codes they get back.
 * toLaunchResult is the single place that turns a billing response into a launch outcome.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.acknowledge.SubscriptionAckSender
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetails
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.mapToProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bridges Play Billing's callbacks into suspend calls and keeps the connection state.
 */
class BillingClientController(createClient: (PurchasesUpdatedListener) -> BillingClient) {

    /**
     * Holds the deferred of the latest launch; only one launch may be outstanding, since a new
     * launch replaces it and the listener completes only the current one.
     */
    private var pendingLaunch: CompletableDeferred<PurchaseLaunchResult>? = null

    /**
     * Purchase updates complete the pending launch; a completed deferred ignores later completes,
     * so updates after a launch has finished change nothing, and a null purchase list counts as
     * empty.
     */
    private val billingClient: BillingClient = createClient { billingResult, purchases ->
        pendingLaunch?.complete(billingResult.toLaunchResult(purchases.orEmpty()))
    }

    private val ackSender = SubscriptionAckSender(billingClient)

    /**
     * Starts Idle and changes only in reconnect and its disconnect callback.
     */
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle.INSTANCE)
    val connectionStateFlow: StateFlow<ConnectionState> get() = connectionState

    suspend fun reconnect(): ConnectionState {
        // A ready client skips the handshake and just reports Connected.
        if (billingClient.isReady) {
            connectionState.value = ConnectionState.Connected.INSTANCE
            return connectionState.value
        }
        connectionState.value = ConnectionState.Connecting.INSTANCE
        val setup = CompletableDeferred<BillingResult>()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setup.complete(billingResult)
            }

            // This can fire after setup has finished and then leaves the flow at Disconnected
            // until reconnect is called again; if it fires before setup finishes, the mapping
            // after await overwrites it.
            override fun onBillingServiceDisconnected() {
                connectionState.value = ConnectionState.Disconnected(
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, false
                )
            }
        })
        val code = setup.await().responseCode
        // Example: BILLING_UNAVAILABLE gives Unavailable(code), while SERVICE_DISCONNECTED or any
        // other non-OK code gives Disconnected(code, false).
        connectionState.value = when (code) {
            BillingClient.BillingResponseCode.OK -> ConnectionState.Connected.INSTANCE
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> ConnectionState.Unavailable(code)
            else -> ConnectionState.Disconnected(code, false)
        }
        return connectionState.value
    }

    /** Play Billing takes one product type a query, so each type is asked for apart. */
    suspend fun queryProducts(productQueries: List<ProductQuery>): ProductResult {
        // An empty query list skips the loop and returns Success with no products.
        val products = ArrayList<ProductDetails>()
        // groupBy keeps first-seen order: queries a SUBS, b INAPP, c SUBS make a SUBS query for a
        // and c, then an INAPP query for b.
        for ((type, queries) in productQueries.groupBy { it.productType }) {
            val params = QueryProductDetailsParams.newBuilder().setProductList(
                queries.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.productId)
                        .setProductType(type.mapToProductType())
                        .build()
                }
            ).build()
            val answer = CompletableDeferred<Pair<BillingResult, List<com.android.billingclient.api.ProductDetails>>>()
            billingClient.queryProductDetailsAsync(params) { billingResult, list ->
                answer.complete(billingResult to list)
            }
            val (billingResult, list) = answer.await()
            // One failed group returns Error and drops the products already gathered from earlier
            // groups.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return ProductResult.Error(Throwable("Can not query products: ${billingResult.responseCode}"))
            }
            list.mapTo(products) { ProductDetails(it) }
        }
        return ProductResult.Success(ProductItem(products))
    }

    suspend fun launch(activity: Activity, purchaseLaunchParams: PurchaseLaunchParams): PurchaseLaunchResult {
        val productDetails = purchaseLaunchParams.productDetails
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails.details)
        productDetails.offerToken?.let { productParams.setOfferToken(it) }
        val launch = CompletableDeferred<PurchaseLaunchResult>()
        // Set before launchBillingFlow so a listener call made during the launch already finds
        // this deferred.
        pendingLaunch = launch
        val billingResult = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        )
        // A refused launch completes the deferred at once, so await does not wait for a purchase
        // update.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            launch.complete(billingResult.toLaunchResult(emptyList()))
        }
        return launch.await()
    }

    suspend fun acknowledge(acknowledgeRequest: AcknowledgeRequest): AcknowledgeResult =
        ackSender.sendAck(acknowledgeRequest)

    suspend fun consume(purchase: Purchase): Boolean {
        val consumed = CompletableDeferred<BillingResult>()
        billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { billingResult, _ -> consumed.complete(billingResult) }
        // True only for an OK response; the purchase token identifies what is consumed.
        return consumed.await().responseCode == BillingClient.BillingResponseCode.OK
    }

    /** Purchases the store says the user owns now; a failed query owns nothing. */
    suspend fun ownedPurchases(type: ProductType): List<Purchase> {
        val answer = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type.mapToProductType()).build()
        ) { billingResult, purchases -> answer.complete(billingResult to purchases) }
        val (billingResult, purchases) = answer.await()
        // Pending purchases are dropped, so a subscription still awaiting payment is not synced.
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        } else {
            emptyList()
        }
    }

    private fun BillingResult.toLaunchResult(purchases: List<Purchase>): PurchaseLaunchResult =
        when (responseCode) {
            // An OK with no purchases is an Error, and one pending purchase makes the whole result
            // Pending, so Success always holds a non-empty list with no pending purchase.
            BillingClient.BillingResponseCode.OK -> when {
                purchases.isEmpty() -> PurchaseLaunchResult.Error("No purchase returned")
                purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING } -> PurchaseLaunchResult.Pending
                else -> PurchaseLaunchResult.Success(purchases)
            }
            // Other codes become Error with the numeric code and the debug message.
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseLaunchResult.Canceled
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseLaunchResult.Unavailable
            else -> PurchaseLaunchResult.Error("$responseCode $debugMessage")
        }
}
