/*
 * Runs a paywall that sells three in-app consumable products through PayBoxInstance and publishes
 * its progress as state flows for the UI. Creating the view model calls reconnectAndLoad, which
 * reconnects billing, queries the three products and watches the connection state. The results
 * land in billingStatus, productsStatus, productResult and products. A purchase builds launch
 * params from the AppsFlyer id, the current session count and optional paywallData, then maps the
 * outcome to PurchaseState. Restore syncs subscriptions and maps the result to PaywallUiState.
 */
package cosplay.ai.paywall.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import logging.ErrorReporter
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetails
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import consumable.ConsumableInfoListProvider
import cosplay.ai.core.base.network.Status
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.event.facebook.FacebookEventSender
import cosplay.ai.paywall.data.PaywallData
import cosplay.ai.paywall.event.PaywallAnalytics
import remoteconfig.RemoteConfigViewModel
import paywall.R
import state.PaywallUiState
import ui.PurchaseState
import state.RestoreResultMapper
import net.elvalia.analyticslib.eventbox.EventBox
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class PaywallConsumableViewModel @Inject constructor(
    private val appContext: Context,
    eventProvider: EventProvider,
    private val consumableInfoListProvider: ConsumableInfoListProvider,
    private val facebookEventSender: FacebookEventSender,
    private val remoteConfigViewModel: RemoteConfigViewModel
) : BaseViewModel() {
    /** The paywall's id in its events and purchases. */
    val pawId = "animateDiff"
    /**
     * Built from the remote config; its params go out with the Facebook proContinue event.
     */
    val paywallAnalytics = PaywallAnalytics(remoteConfigViewModel)

    /**
     * Stays null until a product query succeeds with at least one product; errors leave it
     * unchanged.
     */
    private val productResult = MutableStateFlow<ProductResult?>(null)
    /**
     * Exposes the same MutableStateFlow instance rather than a read-only view, so observers see
     * every value set here.
     */
    val productResultFlow = productResult

    private val purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    val purchaseStateFlow = purchaseState

    private val uiState = MutableStateFlow<PaywallUiState>(PaywallUiState.Idle)
    val uiStateFlow = uiState

    /**
     * Changes here only when the connection reports Unavailable, which sets ERROR;
     * reconnectAndLoad resets it to LOADING.
     */
    private val billingStatus = MutableStateFlow(Status.LOADING)
    val billingStatusFlow = billingStatus

    /**
     * Moves from LOADING to SUCCESS or ERROR once per product query.
     */
    private val productsStatus = MutableStateFlow(Status.LOADING)
    val productsStatusFlow = productsStatus
    /** The loaded products, set before productsStatus turns SUCCESS. */
    lateinit var products: ArrayList<ProductDetails>
    /**
     * Its ref and filter go into the purchase data; when it is null, both are sent as null.
     */
    var paywallData: PaywallData? = null


    init {
        // Starts the first connect and load when the view model is created; later retries call
        // reconnectAndLoad again.
        reconnectAndLoad()
    }
    /**
     * Sends the purchase and reports its progress and outcome only through purchaseState, never
     * through uiState.
     */
    fun purchaseProductProd(
        activity: Activity,
        productDetails: ProductDetails,
    ) {
        viewModelScope.launch {
            // Set before the suspending session read and purchase, so observers see Loading for
            // the whole flow.
            purchaseState.value = PurchaseState.Loading

            // first() takes one snapshot of the session data rather than following later updates.
            val sessionCount = EventBox.getSessionData().first().sessionCount.toInt()
            val purchaseLaunchParams =
                PurchaseLaunchParams(
                    productDetails = productDetails,
                    purchaseData =
                    PurchaseData(
                        cid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext),
                        ref = paywallData?.ref,
                        paidScreenViewCount = sessionCount,
                        paywallSource = pawId,
                        testId = "",
                        testGroupId = "",
                        filter = paywallData?.filter
                    )
                )
            val purchaseProcessResult = PayBoxInstance.purchase(
                activity = activity,
                purchaseLaunchParams = purchaseLaunchParams
            )

            // Only Completed.Success counts as success and Cancelled as a cancel; any other result
            // becomes Failed. Both success and cancel carry the product id.
            purchaseState.value = when (purchaseProcessResult) {
                is PurchaseProcessResult.Completed.Success -> {
                    PurchaseState.Success(productDetails.productId)
                }

                is PurchaseProcessResult.Cancelled -> {
                    PurchaseState.Cancelled(productDetails.productId)
                }

                else -> {
                    PurchaseState.Failed
                }
            }
        }
    }

    /** Logs the continue tap to Facebook with the paywall's value. */
    fun logProContinue() = facebookEventSender.sendEvent("proContinue", paywallAnalytics.getParams())

    /**
     * Syncs only the SUBS type, even though this paywall queries IN_APP products.
     */
    fun restore() {
        viewModelScope.launch {
            uiState.value = PaywallUiState.Loading
            val syncResult = PayBoxInstance.sync(syncType = SyncType.SUBS)
            uiState.value = RestoreResultMapper.map(syncResult)
        }
    }

    /**
     * Launches three independent coroutines with no ordering between them, so the product query
     * can run while the reconnect is still in progress.
     */
    fun reconnectAndLoad() {
        // Resetting both statuses first lets a retry show loading again before any result arrives.
        billingStatus.value = Status.LOADING
        productsStatus.value = Status.LOADING

        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        viewModelScope.launch {
            val context = consumableInfoListProvider.context

            // The three product ids come from string resources read through the provider's
            // context, and each is queried as IN_APP.
            val productQueryList = arrayListOf(
                ProductQuery(
                    context.getString(R.string.AnimateVideo1),
                    ProductType.IN_APP
                ),
                ProductQuery(
                    context.getString(R.string.AnimateVideo2),
                    ProductType.IN_APP
                ),
                ProductQuery(
                    context.getString(R.string.AnimateVideo3),
                    ProductType.IN_APP
                )
            )

            val productQueryResult = PayBoxInstance.queryProducts(productQueryList = productQueryList)

            // Error and empty results both report to ErrorReporter and set ERROR. Only a non-empty
            // success fills products and productResult.
            when (productQueryResult) {
                is ProductResult.Error -> {
                    val error = IllegalStateException("ProductQueryResult Error")
                    // The reporter may be unset; the log line warns, and the safe call below then skips
                    // the report.
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(error)
                    productsStatus.value = Status.ERROR
                }

                is ProductResult.Success -> {
                    // An empty product list counts as an error, so products stays uninitialised
                    // and reading it before SUCCESS throws UninitializedPropertyAccessException.
                    if (productQueryResult.data.products.isEmpty()) {
                        val error = IllegalStateException("ProductQueryResult Empty")
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.report(error)
                        productsStatus.value = Status.ERROR

                    } else {
                        // products is assigned before productsStatus turns SUCCESS, so a collector
                        // reacting to SUCCESS can read it.
                        products = ArrayList(productQueryResult.data.products)
                        productsStatus.value = Status.SUCCESS
                        productResult.value = productQueryResult
                    }
                }
            }
        }

        viewModelScope.launch {
            // Each call to reconnectAndLoad starts another collector in viewModelScope, and
            // earlier collectors keep running until the scope ends.
            PayBoxInstance.connectionStateFlow().collectLatest {
                // Only Unavailable is handled. Every other state leaves billingStatus unchanged,
                // so it does not return from ERROR on its own.
                when (it) {
                    is ConnectionState.Unavailable -> {
                        // The connection's code is carried in the message, since the exception has
                        // no other detail field.
                        val error = IllegalStateException("ClientConnectionState.Unavailable: Code: ${it.code}")
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.report(error)
                        billingStatus.value = Status.ERROR
                    }

                    else -> {}
                }
            }
        }
    }

}
