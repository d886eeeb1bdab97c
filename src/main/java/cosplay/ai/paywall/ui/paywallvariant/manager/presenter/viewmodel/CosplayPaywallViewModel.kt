package cosplay.ai.paywall.ui.paywallvariant.manager.presenter.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import logging.ErrorReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetails
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import cosplay.ai.core.base.network.Status
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.event.facebook.FacebookEventSender
import cosplay.ai.paywall.event.PaywallAnalytics
import cosplay.ai.paywall.event.PaywallEvent
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PurchaseType
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import remoteconfig.RemoteConfigViewModel
import net.elvalia.analyticslib.eventbox.EventBox
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import paywall.PaywallProductProvider
import state.PaywallUiState
import state.ProductListState
import state.PurchaseResultMapper
import state.RestoreResultMapper
import prefs.CoreSharedPref

/**
 * Drives one paywall screen for fixed request data. It loads products, watches the billing
 * connection, and launches purchases and restores, exposing each as a StateFlow.
 */
class CosplayPaywallViewModel(
    appContext: Context,
    eventProvider: EventProvider,
    val subsInfoListProvider: PaywallProductProvider,
    private val facebookEventSender: FacebookEventSender,
    private val remoteConfigViewModel: RemoteConfigViewModel,
    private val defaultPaywallRequestData: CosplayPaywallRequestData
) : ViewModel() {

    private val context: Context = appContext

    val paywallEvent: PaywallEvent = PaywallEvent(eventProvider)

    private val mutablePaywallParams = PaywallAnalytics(remoteConfigViewModel)

    var productDetailsList: ArrayList<ProductDetails>? = null

    /** The product that continue buys, chosen when the products load. */
    var selectedProduct: ProductDetails? = null

    val requestData: CosplayPaywallRequestData get() = defaultPaywallRequestData

    private val mutableProducts: MutableStateFlow<ProductResult?> =
        MutableStateFlow(null)
    val products: StateFlow<ProductResult?> get() = mutableProducts

    private val mutablePurchaseState: MutableStateFlow<ProductListState> =
        MutableStateFlow(ProductListState.ProductsLoading)
    val purchaseState: StateFlow<ProductListState> get() = mutablePurchaseState

    private val mutableRestoreState: MutableStateFlow<PaywallUiState> =
        MutableStateFlow(PaywallUiState.Idle)
    val restoreState: StateFlow<PaywallUiState> get() = mutableRestoreState

    private val mutableBillingStatus: MutableStateFlow<Status> =
        MutableStateFlow(Status.LOADING)
    val billingStatus: StateFlow<Status> get() = mutableBillingStatus

    private val mutableProductsStatus: MutableStateFlow<Status> =
        MutableStateFlow(Status.LOADING)
    val productsStatus: StateFlow<Status> get() = mutableProductsStatus


    fun getCurrentPrice(): Double {
        return remoteConfigViewModel.getPrice()
    }

    fun init() {
        viewModelScope.launch {
            // The paywall event is sent only for the onboarding origin, and refresh starts without
            // waiting for it.
            if (defaultPaywallRequestData.paywallOrigin == PaywallOrigin.ONBOARDING) {
                paywallEvent.sendEvent(context)
            }
        }
        refresh()
    }

    fun purchaseProductProd(activity: Activity, productDetails: ProductDetails) {
        viewModelScope.launch {
            // Set before the suspending session lookup and billing launch, so observers see
            // loading for the whole purchase flow.
            mutablePurchaseState.value = ProductListState.PurchaseLoading
            val sessionByID = EventBox.getSessionData()
                .first()
                .sessionID
            val appsFlyerUserId = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
            val paywallID = defaultPaywallRequestData.paywallID.paywallID
            val paywallOrigin = defaultPaywallRequestData.paywallOrigin.originId

            val filterID = defaultPaywallRequestData.filterID
            // Onboarding paywalls take their A/B test values from the core preferences
            val testGroupID: String? = if (defaultPaywallRequestData.paywallOrigin == PaywallOrigin.ONBOARDING) {
                context.applicationContext.getSharedPreferences("cosplay_core_pref",
                    Context.MODE_PRIVATE).getString(
                    "TEST_VALUE", null)
            } else {
                val requestDataPrice = defaultPaywallRequestData.paywallTestCountryPrice
                if (requestDataPrice?.isWinner == true) {
                    ""
                } else {
                    requestDataPrice?.testGroupID ?: ""
                }
            }
            // Uses the same origin and winner rules as testGroupID, so a winning test always
            // clears both identifiers together.
            val testID: String? = if (defaultPaywallRequestData.paywallOrigin == PaywallOrigin.ONBOARDING) {
                context.applicationContext.getSharedPreferences("cosplay_core_pref",
                    Context.MODE_PRIVATE).getString(
                    "TEST_ID", null)
            } else {
                val requestDataPrice = defaultPaywallRequestData.paywallTestCountryPrice
                if (requestDataPrice?.isWinner == true) {
                    ""
                } else {
                    requestDataPrice?.testId ?: ""
                }
            }
            val purchaseData = PurchaseData(
                appsFlyerUserId,
                paywallOrigin,
                sessionByID.toInt(),
                paywallID,
                testID,
                testGroupID,
                filterID
            )
            val purchaseEventData = PurchaseLaunchParams(productDetails, purchaseData)
            val purchase = PayBoxInstance.purchase(activity, purchaseEventData)
            mutablePurchaseState.value = PurchaseResultMapper.map(purchase)
        }
    }

    fun refresh() {
        // Both statuses go back to LOADING before the work restarts, so observers never keep a
        // SUCCESS or ERROR from an earlier refresh.
        mutableBillingStatus.value = Status.LOADING
        mutableProductsStatus.value = Status.LOADING

        // Reconnect, product query and connection watching run as separate coroutines, so the
        // query does not wait for the reconnect to finish.
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }
        viewModelScope.launch {
            val subQueries: List<ProductQuery> = run {
                // Consumables query a single IN_APP product chosen by path type. Every other
                // purchase type queries subscriptions, with or without the weekly trial depending
                // on the paywall UI data.
                when (defaultPaywallRequestData.purchaseType) {
                    PurchaseType.CONSUMABLE -> {
                        when (defaultPaywallRequestData.paywallPathType) {
                            PaywallPathType.PATH_FLUX_VIDEO -> {
                                listOf(
                                    ProductQuery(
                                        productId = subsInfoListProvider.consumable599Id,
                                        productType = ProductType.IN_APP
                                    )
                                )
                            }

                            else -> {
                                listOf(
                                    ProductQuery(
                                        productId = subsInfoListProvider.consumable799Id,
                                        productType = ProductType.IN_APP
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        if (defaultPaywallRequestData.paywallUiData.isWeeklyTrial()) {
                            subsInfoListProvider.getSubscriptionProducts(
                                defaultPaywallRequestData.paywallTestCountryPrice
                            )
                        } else {
                            subsInfoListProvider.getNotTrialSubscriptionProducts()
                        }
                    }
                }
            }
            when (val productQueryResult = PayBoxInstance.queryProducts(subQueries)) {
                is ProductResult.Error -> {
                    val exception =
                        IllegalStateException("ProductQueryResult Error")
                    exception.report()
                    mutableProductsStatus.value = Status.ERROR
                }

                is ProductResult.Success -> {
                    // A successful but empty response counts as an error. The products flow keeps
                    // its previous value whenever the query fails or comes back empty.
                    if (productQueryResult.data.products.isEmpty()) {
                        val exception =
                            IllegalStateException("ProductQueryResult Empty")
                        exception.report()
                        mutableProductsStatus.value = Status.ERROR
                    } else {
                        mutableProductsStatus.value = Status.SUCCESS
                        mutableProducts.value = productQueryResult
                    }
                }
            }
        }
        // Only the Unavailable state touches billingStatus, so it stays LOADING unless a failure
        // arrives. Each refresh starts another collector, which runs until viewModelScope is
        // cleared.
        viewModelScope.launch {
            PayBoxInstance.connectionStateFlow().collectLatest { clientConnectionState ->
                if (clientConnectionState is ConnectionState.Unavailable) {
                    val exception =
                        IllegalStateException(
                            "ClientConnectionState.Unavailable: Code: ${clientConnectionState.code}"
                        )
                    exception.report()
                    mutableBillingStatus.value = Status.ERROR
                }
            }
        }
    }

    fun restore() {
        viewModelScope.launch {
            mutableRestoreState.value = PaywallUiState.Loading
            // Only subscriptions are synced, so consumable purchases are not restored here.
            val restoreState = PayBoxInstance.sync(SyncType.SUBS)
            mutableRestoreState.value = RestoreResultMapper.map(restoreState)
        }
    }

    /**
     * These events are sent only for subscription paywalls; consumable paywalls log nothing to
     * Facebook.
     */
    fun logProContinueEvent() {
        if (defaultPaywallRequestData.purchaseType == PurchaseType.SUBSCRIPTION) {
            facebookEventSender.sendEvent(
                eventName = "proContinue",
                parameters = mutablePaywallParams.getParams()
            )
        }
    }

    fun logProSuccessEvent() {
        if (defaultPaywallRequestData.purchaseType == PurchaseType.SUBSCRIPTION) {
            facebookEventSender.sendEvent(
                eventName = "proSuccess",
                parameters = mutablePaywallParams.getParams()
            )
        }
    }

    fun logProViewEvent() {
        if (defaultPaywallRequestData.purchaseType == PurchaseType.SUBSCRIPTION) {
            facebookEventSender.sendEvent(
                eventName = "proView",
                parameters = mutablePaywallParams.getParams()
            )
        }
    }

    // Forwards the error to the registered reporter listener, warning when none is set
    private fun Throwable.report() {
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.onError(this)
    }

    companion object {
        fun getInitializer(defaultPaywallRequestData: CosplayPaywallRequestData): ViewModelInitializer<CosplayPaywallViewModel> {
            return ViewModelInitializer(CosplayPaywallViewModel::class.java) {
                // Requires creation extras that carry the application; the !! throws if the
                // provider was created without them.
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
                CosplayPaywallViewModel(
                    appContext = application.applicationContext,
                    eventProvider = EventProvider(application),
                    subsInfoListProvider = PaywallProductProvider(
                        application,
                        CoreSharedPref(application.applicationContext)
                    ),
                    facebookEventSender = FacebookEventSender(application),
                    remoteConfigViewModel = RemoteConfigViewModel(),
                    defaultPaywallRequestData = defaultPaywallRequestData,
                )
            }
        }
    }


}
