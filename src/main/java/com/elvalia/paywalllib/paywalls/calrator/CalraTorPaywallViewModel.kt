/*
 * Holds the CalraTor paywall's state as StateFlows and runs its billing calls through
 * PayBoxInstance. loadProducts queries both subscription ids into queryState, and selectedProduct
 * combines that result with trialEnabled to pick one plan. startPurchase and restore both go
 * through run, which lets only one operation at a time set isProcessing and then purchaseState.
 * logClick sends each click to EventBox together with the request's source, filter and test data.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.appsflyer.AppsFlyerLib
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductDetails
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Drives the CalraTor paywall for its request: loads the weekly plan with and without its trial,
 * buys the one the pro switch picks, restores, and logs the paywall's clicks.
 */
class CalraTorPaywallViewModel(val request: CalraTorPaywallFragmentRequest) : ViewModel() {

    /**
     * Shared eagerly in viewModelScope from the moment the view model is created, so isProUser
     * answers from the latest value. It reads false until PayBoxInstance first emits.
     */
    private val subscribed = PayBoxInstance.isSubscribed().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** On: the plan with the free trial; off: the plan without. */
    val trialEnabled = MutableStateFlow(true)

    /**
     * Stays Idle until loadProducts finishes; Loaded then holds whatever queryProducts returned,
     * whether success or error.
     */
    val queryState = MutableStateFlow<QueryState>(QueryState.Idle)

    /** Set once a purchase or restore ends; Purchased only when the server verified it. */
    val purchaseState = MutableStateFlow<PurchaseState?>(null)

    /** A purchase or restore runs. */
    val isProcessing = MutableStateFlow(false)

    fun isProUser(): Boolean = subscribed.value

    fun logClick(eventName: String) {
        // Keys keep their insertion order: source, filterId, then each test pair. A test pair
        // keyed source or filterId overwrites that value in place.
        val data = LinkedHashMap<String, Any?>()
        data["source"] = request.source
        data["filterId"] = request.filterId
        request.paywallTestData?.eventData?.forEach { data[it.first] = it.second }
        EventBox.sendEvent(EventRequest(eventName, data, LinkedHashMap()))
    }

    fun onSwitchChange(isChecked: Boolean) {
        trialEnabled.value = isChecked
    }

    fun loadProducts() {
        // Without product info nothing is queried. queryState then stays Idle and selectedProduct
        // stays null, which keeps the fragment's purchase button disabled.
        val info = request.paywallProductInfo ?: return
        viewModelScope.launch {
            // Both ids go out in one query as subscriptions. Each call replaces queryState with
            // its own result once it completes.
            queryState.value = QueryState.Loaded(
                PayBoxInstance.queryProducts(
                    listOf(
                        ProductQuery(info.trialProductId, ProductType.SUBS),
                        ProductQuery(info.noTrialProductId, ProductType.SUBS)
                    )
                )
            )
        }
    }

    /** The loaded plan that the switch picks, null before the products loaded. */
    fun selectedProduct(): ProductDetails? {
        val info = request.paywallProductInfo ?: return null
        // An Idle state, an error result or any other result type gives null.
        val result = (queryState.value as? QueryState.Loaded)?.queryResult as? ProductResult.Success ?: return null
        // For example, with the switch on and ids trial and noTrial, only the product whose
        // productId equals trial is returned. If the store answered without that id, the result is
        // null.
        val id = if (trialEnabled.value) info.trialProductId else info.noTrialProductId
        return result.data.products.firstOrNull { it.productId == id }
    }

    fun startPurchase(activity: Activity) {
        // While no plan is picked, nothing happens, not even the proContinue log.
        val product = selectedProduct() ?: return
        logClick("proContinue")
        run {
            // Built inside the suspending block because EventBox.getSessionData().first() waits
            // for the first session value. cid is this install's AppsFlyer id, ref is the
            // request's source, and paywallSource is the fixed calraTor.
            val data = PurchaseData(
                AppsFlyerLib.getInstance().getAppsFlyerUID(activity), request.source, EventBox.getSessionData().first().sessionID.toInt(), "calraTor",
                request.paywallTestData?.testID, request.paywallTestData?.testGroup, request.filterId
            )
            // The PurchaseProcessResult this returns decides purchaseState in run.
            PayBoxInstance.purchase(activity, PurchaseLaunchParams(product, data))
        }
    }

    fun restore() {
        logClick("proRestore")
        // Restore is a subscription sync. A sync that ends in Completed.Success counts as
        // Purchased, just as a purchase does.
        run { PayBoxInstance.sync(SyncType.SUBS) }
    }

    private fun run(block: suspend () -> PurchaseProcessResult) {
        // A second tap while one operation runs is dropped. The check and the set happen on the
        // caller's thread before the coroutine starts, so two quick taps on the main thread cannot
        // both pass.
        if (isProcessing.value) return
        isProcessing.value = true
        viewModelScope.launch {
            val result = block()
            // Every result other than Completed.Success becomes Cancelled. Each run overwrites the
            // previous outcome.
            purchaseState.value =
                if (result is PurchaseProcessResult.Completed.Success) PurchaseState.Purchased(result) else PurchaseState.Cancelled
            // Cleared only after purchaseState is set, so the progress indicator goes away once
            // the outcome is already known.
            isProcessing.value = false
        }
    }
}
