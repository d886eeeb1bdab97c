/*
 * Drives the paywall screens: it loads store products through PayBoxInstance, exposes their state
 * as flows, launches purchases and restores, and logs analytics. refresh() picks product queries
 * from the request's purchase type and path, then writes mutableProducts and productsStatus, while
 * a connection collector sets billingStatus to ERROR. Purchase methods write purchaseState and
 * restore() writes restoreState. The many derived flows repackage these few StateFlows for each
 * paywall variant. selectedProduct is shared state: purchase methods set it before buying, and the
 * Purchased mappings read it when the result arrives, so products must have loaded through init()
 * or refresh() before buy() or purchaseSelected() can buy anything.
 */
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
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.model.CosplayPaywallRequestData
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.CosplayDetailResultEvent
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.CosplayPurchaseResultEvent
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.LegalConstant
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.ProductResultEvent
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.PurchaseError
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.TermsOfUseResultEvent
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.toProductEntity
import remoteconfig.RemoteConfigViewModel
import net.elvalia.analyticslib.eventbox.EventBox
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import paywall.PaywallProductProvider
import state.DefaultPaywallState
import state.PaywallPrice
import state.PaywallUiState
import state.ProductListState
import state.PurchaseResultMapper
import state.RestoreResultMapper
import prefs.CoreSharedPref

/**
 * Dependencies are passed in by getInitializer; defaultPaywallRequestData fixes the origin,
 * paywall id, filter, purchase type and path for the whole lifetime of the instance.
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

    /**
     * Sends the click, close and onboarding view events, always tagged with ids taken from
     * defaultPaywallRequestData.
     */
    val paywallEvent: PaywallEvent = PaywallEvent(eventProvider)

    /**
     * Builds the parameter set attached to every Facebook pro event from remote config values.
     */
    private val mutablePaywallParams = PaywallAnalytics(remoteConfigViewModel)

    /**
     * Assigned only when a product query succeeds with at least one product, so it stays null
     * after errors or empty results.
     */
    var productDetailsList: List<ProductDetails?>? = null

    /** The product that continue buys, chosen when the products load. */
    var selectedProduct: ProductDetails? = null

    val requestData: CosplayPaywallRequestData get() = defaultPaywallRequestData

    /**
     * Stays null until the first non-empty successful query; error and empty results are never
     * stored, so a failed refresh leaves earlier products in place.
     */
    private val mutableProducts: MutableStateFlow<ProductResult?> =
        MutableStateFlow(null)
    val products: StateFlow<ProductResult?> get() = mutableProducts

    /**
     * Starts at ProductsLoading, becomes PurchaseLoading when a purchase begins, then holds
     * whatever PurchaseResultMapper makes of the billing result.
     */
    private val mutablePurchaseState: MutableStateFlow<ProductListState> =
        MutableStateFlow(ProductListState.ProductsLoading)
    val purchaseState: StateFlow<ProductListState> get() = mutablePurchaseState

    /**
     * Idle until restore() runs; then Loading, then the mapped sync result.
     */
    private val mutableRestoreState: MutableStateFlow<PaywallUiState> =
        MutableStateFlow(PaywallUiState.Idle)
    val restoreState: StateFlow<PaywallUiState> get() = mutableRestoreState

    /**
     * refresh() resets this to LOADING and the connection collector sets ERROR on Unavailable; no
     * code here ever sets SUCCESS.
     */
    private val mutableBillingStatus: MutableStateFlow<Status> =
        MutableStateFlow(Status.LOADING)
    val billingStatus: StateFlow<Status> get() = mutableBillingStatus

    /**
     * LOADING on each refresh, then SUCCESS for a non-empty result and ERROR for a failed or empty
     * query.
     */
    private val mutableProductsStatus: MutableStateFlow<Status> =
        MutableStateFlow(Status.LOADING)
    val productsStatus: StateFlow<Status> get() = mutableProductsStatus


    /** The default paywall's loading and error flags; its screen also writes them back. */
    val defaultPaywallState = MutableStateFlow(DefaultPaywallState())

    /** On: the weekly plan with its free trial; off: the yearly plan. */
    val trialEnabled = MutableStateFlow(true)

    /** The default paywall's prices: the yearly plan, the weekly plan and the yearly per month. */
    val prices: List<PaywallPrice?>
        get() {
            // planFor(false) is the first product whose id is contained in the yearly names, and
            // planFor(true) is the first one that is not; for loaded products [weekly, yearly]
            // that gives [yearly price, weekly price, yearly per 12 periods]. Every entry is null
            // before products load.
            val yearly = planFor(false)
            return listOf(yearly?.let { PaywallPrice(it.formattedPrice) }, planFor(true)?.let { PaywallPrice(it.formattedPrice) },
                yearly?.let { PaywallPrice.perPeriod(it, 12) })
        }

    /** Purchased once the server verified a purchase or a restored subscription. */
    val purchaseResult: Flow<CosplayPaywallResultAction> = merge(
        purchaseState.filter { it == ProductListState.Purchased }.map { CosplayPaywallResultAction.Purchased(selectedProduct?.productId) },
        restoreState.filter { it == PaywallUiState.Restored }.map { CosplayPaywallResultAction.Purchased(null) }
    )

    /** The consumable paywall's price: the loaded product's, as the store formats it. */
    val priceFlow: Flow<String> =
        products.mapNotNull { (it as? ProductResult.Success)?.data?.products?.firstOrNull()?.formattedPrice }

    /**
     * Drops the initial ProductsLoading so nothing emits until a purchase starts; then true while
     * PurchaseLoading and false once any result is mapped.
     */
    val isPurchasing: Flow<Boolean> =
        purchaseState.filter { it != ProductListState.ProductsLoading }.map { it == ProductListState.PurchaseLoading }

    /** The upgrade paywall's error views: billing unavailable, products that failed to load. */
    val googleErrorFlow: Flow<Boolean> = billingStatus.map { it == Status.ERROR }
    /**
     * Each refresh sets LOADING first, so a second failed query emits true again even though
     * StateFlow skips equal values.
     */
    val networkErrorFlow: Flow<Boolean> = productsStatus.map { it == Status.ERROR }

    /** A purchase or restore is running: the reminder paywall then ignores its close and buttons. */
    val isProcessing: Boolean
        get() = purchaseState.value == ProductListState.PurchaseLoading || restoreState.value == PaywallUiState.Loading

    /** Logs a tap or view of the paywall under [eventName]. */
    fun notify(eventName: String) {
        // notify and closePaywall both tag their events with the same origin, paywall id and
        // filter from the request.
        paywallEvent.sendClickEvent(
            eventName,
            defaultPaywallRequestData.paywallOrigin.originId,
            defaultPaywallRequestData.paywallID.paywallID,
            defaultPaywallRequestData.filterID
        )
    }

    /** The user leaves the paywall: logs the close. */
    fun closePaywall() {
        paywallEvent.sendCloseEvent(
            defaultPaywallRequestData.paywallOrigin.originId,
            defaultPaywallRequestData.paywallID.paywallID,
            defaultPaywallRequestData.filterID
        )
    }

    // The consumable video paywall reads its states as these events.

    val purchaseResultEvent: Flow<CosplayPurchaseResultEvent> = purchaseState.mapNotNull {
        // selectedProduct is read when Purchased arrives, which is after purchaseProductProd has
        // set it.
        when (it) {
            ProductListState.Purchased -> CosplayPurchaseResultEvent.Success(selectedProduct?.productId)
            // A Pending purchase is reported as Failure, the same as a failed one; loading states
            // map to null and are dropped.
            ProductListState.Cancelled -> CosplayPurchaseResultEvent.Canceled
            is ProductListState.Failed, ProductListState.Pending -> CosplayPurchaseResultEvent.Failure
            else -> null
        }
    }

    /**
     * Emits a Success for the first loaded product every time products changes, and a Failure each
     * time productsStatus turns ERROR.
     */
    val productResultEvent: Flow<ProductResultEvent> = merge(
        products.mapNotNull { (it as? ProductResult.Success)?.data?.products?.firstOrNull() }
            .map { ProductResultEvent.Success(it.toProductEntity()) },
        productsStatus.filter { it == Status.ERROR }.map { ProductResultEvent.Failure }
    )

    /**
     * Billing unavailability and a failed purchase reach the same error stream as two different
     * codes.
     */
    val purchaseErrorEvent: Flow<PurchaseError> = merge(
        billingStatus.filter { it == Status.ERROR }.map { PurchaseError.CONNECTION_ERROR },
        purchaseState.filter { it is ProductListState.Failed }.map { PurchaseError.PURCHASE_FAILED }
    )

    /**
     * Empty until buy() runs, then records whether a product was available to buy.
     */
    private val mutablePurchaseDetailResult: MutableStateFlow<CosplayDetailResultEvent> =
        MutableStateFlow(CosplayDetailResultEvent.Empty)
    val purchaseDetailResult: StateFlow<CosplayDetailResultEvent> get() = mutablePurchaseDetailResult

    val termsOfUse = LegalConstant.TERMS_OF_USE
    val privacyPolicy = LegalConstant.PRIVACY_POLICY
    /**
     * Emits the two fixed legal links once for each collector.
     */
    val termsOfUseResultEvent: Flow<TermsOfUseResultEvent> =
        flowOf(TermsOfUseResultEvent.Success(termsOfUse, privacyPolicy))

    /** Continue on a consumable paywall: buys the one product it loaded. */
    fun buy(activity: Activity) {
        // The consumable query asks for a single product, so only the first product is taken.
        val product = (products.value as? ProductResult.Success)?.data?.products?.firstOrNull()
        // Failure is published when products have not loaded or came back empty, and nothing is
        // bought in that case.
        mutablePurchaseDetailResult.value =
            if (product != null) CosplayDetailResultEvent.Success else CosplayDetailResultEvent.Failure
        if (product != null) {
            selectedProduct = product
            logProContinueEvent()
            // purchaseProductProd sets selectedProduct again inside its coroutine, so both writes
            // name the same product.
            purchaseProductProd(activity, product)
        }
    }

    private fun planFor(trial: Boolean): ProductDetails? {
        val yearly = subsInfoListProvider.getYearlySubscriptionName()
        // The `!= trial` test flips the match: with trial = true the first non-yearly product is
        // returned, and with trial = false the first yearly one; it returns null when products
        // have not loaded or none match.
        return (products.value as? ProductResult.Success)?.data?.products?.firstOrNull { (it.productId in yearly) != trial }
    }

    /** Continue: buys the plan the trial switch picks. */
    fun purchaseSelected(activity: Activity) {
        // The continue event is logged before a plan is picked, so it is sent even when no plan
        // matches and nothing is bought.
        logProContinueEvent()
        selectedProduct = planFor(trialEnabled.value)
        // With no matching plan, purchaseState is left unchanged and no billing flow starts.
        selectedProduct?.let { purchaseProductProd(activity, it) }
    }

    fun getCurrentPrice(): Double {
        return remoteConfigViewModel.getPrice()
    }

    /**
     * Call once when the screen opens; refresh() starts immediately and does not wait for the
     * onboarding event coroutine.
     */
    fun init() {
        viewModelScope.launch {
            if (defaultPaywallRequestData.paywallOrigin == PaywallOrigin.ONBOARDING) {
                paywallEvent.sendEvent(context)
            }
        }
        refresh()
    }

    fun purchaseProductProd(activity: Activity, productDetails: ProductDetails) {
        viewModelScope.launch {
            // Set before any suspension so isPurchasing and isProcessing read true while the
            // session lookup and the billing flow are running.
            mutablePurchaseState.value = ProductListState.PurchaseLoading
            selectedProduct = productDetails
            // Suspends until EventBox emits its first session data.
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
            // Resolved with the same rules as testGroupID, but reading TEST_ID or testId.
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
            // Suspends until the billing flow returns; the mapped result then replaces
            // PurchaseLoading.
            val purchase = PayBoxInstance.purchase(activity, purchaseEventData)
            mutablePurchaseState.value = PurchaseResultMapper.map(purchase)
        }
    }

    fun refresh() {
        // Both statuses are reset before any work starts, so a repeated ERROR is emitted again to
        // the error flows.
        mutableBillingStatus.value = Status.LOADING
        mutableProductsStatus.value = Status.LOADING

        viewModelScope.launch {
            // Reconnecting runs in its own coroutine, concurrently with the query below, and
            // nothing orders one before the other.
            PayBoxInstance.reconnect()
        }
        viewModelScope.launch {
            val subQueries: List<ProductQuery> = run {
                // Consumable paywalls query one in-app product: consumable599Id for the flux video
                // path and consumable799Id for any other path. Every other purchase type queries
                // subscriptions, taking the trial set priced by the request's country test when
                // the UI shows a weekly trial and the non-trial set otherwise.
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
                    // copy keeps the screen's other flags and only raises the retry flag;
                    // isLoading is left as it was.
                    defaultPaywallState.value = defaultPaywallState.value.copy(errorRetry = true)
                }

                is ProductResult.Success -> {
                    if (productQueryResult.data.products.isEmpty()) {
                        val exception =
                            IllegalStateException("ProductQueryResult Empty")
                        exception.report()
                        mutableProductsStatus.value = Status.ERROR
                        // An empty product list counts as a products error but raises the
                        // no-product flag rather than the retry flag.
                        defaultPaywallState.value = defaultPaywallState.value.copy(showNoProductError = true)
                    } else {
                        mutableProductsStatus.value = Status.SUCCESS
                        productDetailsList = productQueryResult.data.products
                        mutableProducts.value = productQueryResult
                        // Only a successful non-empty query clears the default paywall's loading
                        // flag.
                        defaultPaywallState.value = defaultPaywallState.value.copy(isLoading = false)
                    }
                }
            }
        }
        viewModelScope.launch {
            // The collector lives as long as viewModelScope; only Unavailable is handled, so other
            // connection states leave billingStatus unchanged.
            PayBoxInstance.connectionStateFlow().collectLatest { clientConnectionState ->
                if (clientConnectionState is ConnectionState.Unavailable) {
                    val exception =
                        IllegalStateException(
                            "ClientConnectionState.Unavailable: Code: ${clientConnectionState.code}"
                        )
                    exception.report()
                    mutableBillingStatus.value = Status.ERROR
                    defaultPaywallState.value = defaultPaywallState.value.copy(errorRetry = true)
                }
            }
        }
    }

    fun restore() {
        viewModelScope.launch {
            mutableRestoreState.value = PaywallUiState.Loading
            // Only subscriptions are synced, so the restore flow yields a result for subscription
            // purchases only.
            val restoreState = PayBoxInstance.sync(SyncType.SUBS)
            mutableRestoreState.value = RestoreResultMapper.map(restoreState)
        }
    }

    fun logProContinueEvent() {
        // The Facebook pro events are sent only for subscription paywalls; on consumable paywalls
        // these methods do nothing.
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
        // With no listener set, a warning is logged and the safe call below does nothing, so the
        // error is not forwarded.
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.onError(this)
    }

    companion object {
        /**
         * Builds every dependency from the Application found in the creation extras; the `!!`
         * throws when that key is missing.
         */
        fun getInitializer(defaultPaywallRequestData: CosplayPaywallRequestData): ViewModelInitializer<CosplayPaywallViewModel> {
            return ViewModelInitializer(CosplayPaywallViewModel::class.java) {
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
