/*
 * Holds the paywall screen's state as read-only StateFlows, each backed by an internal mutable
 * flow that code in the same module can write. The flows start with no selected product, a loading
 * product list, an idle UI and both statuses at LOADING. refresh resets the two statuses and then
 * starts three calls in separate coroutines on viewModelScope, which cancels them when the view
 * model is cleared.
 */
package cosplay.ai.paywall.ui.paywallvariant.legacy

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.elvalia.payboxlib.client.product.ProductItem

import cosplay.ai.core.base.network.Status
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.event.facebook.FacebookEventSender
import cosplay.ai.paywall.data.PaywallData
import cosplay.ai.paywall.event.PaywallAnalytics
import cosplay.ai.paywall.event.PaywallEvent
import remoteconfig.RemoteConfigViewModel
import paywall.PaywallProductProvider
import state.PaywallUiState
import state.ProductListState

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LegacyPaywallViewModel @Inject constructor(
    internal val appContext: Context,
    eventProvider: EventProvider,
    internal val subsInfoListProvider: PaywallProductProvider,
    private val facebookEventSender: FacebookEventSender,
    private val remoteConfigViewModel: RemoteConfigViewModel,
) : BaseViewModel() {

    /**
     * Built once from the injected eventProvider, which is not stored as a field.
     */
    internal val paywallEvent = PaywallEvent(eventProvider)
    /**
     * Default variant name, used until other code assigns a different one.
     */
    internal var variantName: String = "weeklyYearlyWithToggle"
    private val paywallAnalytics = PaywallAnalytics(remoteConfigViewModel)

    /**
     * Null until a product is chosen, so collectors must handle the null case.
     */
    internal val mutableSelectedProduct = MutableStateFlow<ProductItem?>(null)
    val selectedProduct: StateFlow<ProductItem?> = mutableSelectedProduct

    /**
     * Starts as ProductsLoading, so the screen shows a loading state before any product data
     * arrives.
     */
    internal val mutableProductList = MutableStateFlow<ProductListState>(ProductListState.ProductsLoading)
    val productList: StateFlow<ProductListState> = mutableProductList

    internal val mutableUiState = MutableStateFlow<PaywallUiState>(PaywallUiState.Idle)
    val uiState: StateFlow<PaywallUiState> = mutableUiState

    internal val mutablePlayBillingStatus = MutableStateFlow(Status.LOADING)
    val playBillingStatus: StateFlow<Status> = mutablePlayBillingStatus

    internal val mutableProductsStatus = MutableStateFlow(Status.LOADING)
    val productsStatus: StateFlow<Status> = mutableProductsStatus

    private var products: ArrayList<ProductItem>? = null
    var paywallData: PaywallData? = null

    /** The id the paywall's events name it by. */
    var source: String? = null
    var isInitialLoad = true

    /**
     * Both statuses are set to LOADING before any coroutine starts, so collectors see loading even
     * if a launched call ends at once. Each call has its own launch, so one that suspends long
     * does not hold back the other two.
     */
    fun refresh() {
        mutablePlayBillingStatus.value = Status.LOADING
        mutableProductsStatus.value = Status.LOADING
        viewModelScope.launch {
            reconnect()
        }
        viewModelScope.launch {
            loadProducts()
        }
        viewModelScope.launch {
            loadPlayBillingAvailability()
        }
    }

}
