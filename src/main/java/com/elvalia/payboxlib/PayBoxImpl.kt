/*
 * Ties together the billing controller, a Retrofit client for the purchase server and a locally
 * stored user id to buy, verify and restore purchases. purchase launches the billing flow, then
 * sends in-app products through processInApp, which checks the token with the server and consumes
 * it, and sends everything else to the subscription controller. sync asks the store for the newest
 * owned subscription and has the subscription repository verify it again. subscriptionData is the
 * one shared state: it starts as None and changes only on a successful subscription purchase that
 * carries data or on a successful sync, and isSubscribed is derived from it.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.api.inapp.repository.PurchaseRequest
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionApi
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import inapp.api.GarroRixApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import logging2.ErrorListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tf.SubscriptionCallback
import zf.UserInfoContractor
import java.io.IOException
import java.util.UUID

/**
 * Billing over Play Billing's client, with every purchase verified by the purchase server at
 * serverUrl (the "paybox.server.url" setting). The client is the stand-in: Google Play is not
 * reachable here.
 */
class PayBoxImpl(
    appContext: Context,
    subscriptionCallback: SubscriptionCallback?,
    logger: ErrorListener?,
    serverUrl: String = System.getProperty(SERVER_URL_SETTING) ?: "http://localhost:8089/",
) {
    /**
     * The factory receives the controller's purchases listener, so launch results flow back into
     * the controller.
     */
    private val billingClientController = BillingClientController { StandInBillingClient(it) }

    /**
     * Retrofit rejects a base url whose path does not end in a slash, so the setting must end in
     * one.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val garroRixApi = retrofit.create(GarroRixApi::class.java)

    private val userInfo = object : UserInfoContractor {
        private val prefs = appContext.getSharedPreferences("paybox", Context.MODE_PRIVATE)

        // The id is read or created when getUserId is called, not when the flow is collected: the
        // first call stores a random UUID and later calls return it; apply updates the in-memory
        // preferences at once, so the next call already sees it.
        override fun getUserId(): Flow<String> = flowOf(
            prefs.getString("user_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("user_id", it).apply() }
        )
    }

    private val subscriptionRepository = SubscriptionRepository(retrofit.create(SubscriptionApi::class.java))

    private val subscriptionController = SubscriptionPurchaseProcessController(
        billingClientController, subscriptionRepository, userInfo, subscriptionCallback, logger
    )

    private val subscriptionData = MutableStateFlow<SubscriptionData>(SubscriptionData.None)

    suspend fun reconnect() = billingClientController.reconnect()

    fun connectionStateFlow(): StateFlow<ConnectionState> = billingClientController.connectionStateFlow

    suspend fun queryProducts(productQueryList: List<ProductQuery>): ProductResult =
        billingClientController.queryProducts(productQueryList)

    suspend fun purchase(activity: Activity, purchaseLaunchParams: PurchaseLaunchParams): PurchaseProcessResult {
        val launchResult = billingClientController.launch(activity, purchaseLaunchParams)
        // Only products whose type is Play Billing's INAPP take the in-app path; subscriptions and
        // any other type go to the subscription controller.
        if (purchaseLaunchParams.productDetails.details.productType == com.android.billingclient.api.BillingClient.ProductType.INAPP) {
            return processInApp(launchResult)
        }
        return subscriptionController.process(purchaseLaunchParams, launchResult).also {
            // A Success without data leaves subscriptionData as it was, so isSubscribed keeps its
            // last value.
            if (it is PurchaseProcessResult.Completed.Success && it.subscriptionData != null) {
                subscriptionData.value = it.subscriptionData
            }
        }
    }

    /** A consumable counts once the server verified its token; it is then consumed. */
    private suspend fun processInApp(launchResult: PurchaseLaunchResult): PurchaseProcessResult {
        // Launch failures map one to one onto process results; any other failure kind becomes
        // Error with the launch result in its message.
        if (launchResult !is PurchaseLaunchResult.Success) {
            return when (launchResult) {
                is PurchaseLaunchResult.Canceled -> PurchaseProcessResult.Cancelled
                is PurchaseLaunchResult.Pending -> PurchaseProcessResult.Pending
                is PurchaseLaunchResult.Unavailable -> PurchaseProcessResult.Unavailable
                else -> PurchaseProcessResult.Error(Throwable("Billing Purchase Failed: $launchResult"))
            }
        }
        // toLaunchResult builds Success only from a non-empty list, so maxBy cannot throw here;
        // the newest purchase by purchaseTime is the one verified.
        val purchase = launchResult.purchases.maxBy { it.purchaseTime }
        // Only IOException becomes a VerifyFailed result; other exceptions from the call reach the
        // caller.
        val response = try {
            garroRixApi.verifyPurchase(PurchaseRequest(purchase.purchaseToken, userInfo.getUserId().first()))
        } catch (e: IOException) {
            return PurchaseProcessResult.VerifyFailed.Error("Verify request failed: ${e.message}")
        }
        // A non-2xx response has a null body in Retrofit, so it fails here too with the HTTP code
        // in the reason, as does verified false.
        if (response.body()?.verified != true) {
            return PurchaseProcessResult.VerifyFailed.Error("Purchase not verified: ${response.code()}")
        }
        // Consuming comes only after verification, so an unverified purchase is left unconsumed.
        billingClientController.consume(purchase)
        return PurchaseProcessResult.Completed.Success(null)
    }

    /** Restores the newest owned purchase of the type, once the server verified it again. */
    suspend fun sync(syncType: SyncType): PurchaseProcessResult {
        val productType = when (syncType) {
            SyncType.SUBS -> ProductType.SUBS
        }
        // ownedPurchases returns an empty list on a failed store query, which also ends here as
        // NothingToSync.
        val purchase = billingClientController.ownedPurchases(productType).maxByOrNull { it.purchaseTime }
            ?: return PurchaseProcessResult.Completed.NothingToSync
        // The request reuses the user id as appId and the purchase's first product id as sku,
        // sends no abTryId or abTest and an all-null subDetail, and a purchase without an order id
        // sends an empty one.
        val request = VerifyRequest(
            appId = userInfo.getUserId().first(),
            packageName = purchase.packageName,
            sku = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            appStoreOrderId = purchase.orderId ?: "",
            purchaseTime = purchase.purchaseTime,
            abTryId = null,
            subDetail = SubscriptionSubDetail(null, null, null, null, null, null, null, null),
            abTest = null,
            type = SubscriptionRepositoryVerifyCallerType.SYNC
        )
        // verify emits Loading and then exactly one final result; mapNotNull drops Loading and
        // first takes that final one, so the Loading branch only keeps the when exhaustive, while
        // a refusal and a network or server error both become VerifyFailed.Error with the
        // repository's reason.
        return when (val result = subscriptionRepository.verify(request).mapNotNull { it.takeIf { it !is VerifyResult.Loading } }.first()) {
            is VerifyResult.Success -> {
                // A successful sync replaces subscriptionData even when the new status is expired,
                // so isSubscribed can turn false here.
                subscriptionData.value = result.subscriptionData
                PurchaseProcessResult.Completed.Success(result.subscriptionData)
            }
            is VerifyResult.Failure -> PurchaseProcessResult.VerifyFailed.Error(result.reason)
            is VerifyResult.Error -> PurchaseProcessResult.VerifyFailed.Error(result.reason)
            is VerifyResult.Loading -> PurchaseProcessResult.VerifyFailed.Error("No answer")
        }
    }

    fun subscriptionDataFlow(): StateFlow<SubscriptionData> = subscriptionData

    fun isSubscribed(): Flow<Boolean> = subscriptionData.map { it.isActive() }

    companion object {
        const val SERVER_URL_SETTING = "paybox.server.url"
    }
}
