/*
 * Mutable settings bag, with the application context fixed at construction and every other field
 * open to change.
 */
package com.elvalia.payboxlib

import android.app.Application
import android.content.Context
import com.elvalia.payboxlib.client.product.ProductQuery
import kotlinx.coroutines.flow.Flow
import logging2.ErrorListener
import tf.SubscriptionCallback

/** What the library initializer builds PayBoxImpl from; builderAction may change any of it. */
class PayBoxBuilder(application: Application) {
    val appContext: Context = application.applicationContext
    /**
     * Defaults are PRODUCTION, no callback or logger, debug logging off, SUBS sync and no product
     * queries.
     */
    var environment = PayBoxEnvironment.PRODUCTION
    var subscriptionCallback: SubscriptionCallback? = null
    var logger: ErrorListener? = null
    var isDebugLoggingEnabled = false
    var defaultSyncType = SyncType.SUBS
    var productQueries: List<ProductQuery> = emptyList()
    /**
     * Null means no country flow is supplied.
     */
    var countryInfoProvider: Flow<String?>? = null
}
