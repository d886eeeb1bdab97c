/*
 * Global holder that forwards each call to the PayBoxImpl in payBox; every forwarding call throws
 * IllegalStateException while payBox is null.
 */
package com.elvalia.payboxlib

import android.app.Activity
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's one billing facade; the library initializer sets payBox once at start.
 */
object PayBoxInstance {
    var payBox: PayBoxImpl? = null
    /**
     * Nothing in this object sets it; it starts false.
     */
    val isInitialized = MutableStateFlow(false)

    /**
     * payBox is read at each call, so replacing it redirects later calls but not flows already
     * handed out.
     */
    private val box: PayBoxImpl get() = checkNotNull(payBox) { "PayBox is not initialized" }

    suspend fun reconnect() = box.reconnect()

    fun connectionStateFlow() = box.connectionStateFlow()

    suspend fun queryProducts(productQueryList: List<ProductQuery>) = box.queryProducts(productQueryList)

    suspend fun purchase(activity: Activity, purchaseLaunchParams: PurchaseLaunchParams) =
        box.purchase(activity, purchaseLaunchParams)

    suspend fun sync(syncType: SyncType) = box.sync(syncType)

    fun subscriptionDataFlow() = box.subscriptionDataFlow()

    fun isSubscribed() = box.isSubscribed()
}
