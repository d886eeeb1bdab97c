/*
 * Sends the tricky paywall's analytics and reacts to its view model's flows. Every event carries
 * the origin, paywall and filter ids of the request data, and clicks also add the selected product
 * id. Each of the five observe functions collects one flow without end, so each needs its own
 * coroutine. Together they set the selected product, show its price, lock and unlock the controls,
 * show the Google error view and send Purchased as the paywall result.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.elvalia.payboxlib.client.product.ProductResult
import cosplay.ai.core.base.network.Status
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import state.PaywallUiState
import state.ProductListState

// The tricky paywall's analytics events and the collectors of its view model's flows.

fun sendOpenEvent(fragment: TrickyPaywallFragment) = fragment.viewModel.run {
    paywallEvent.sendOpenEvent(requestData.paywallOrigin.originId, requestData.paywallID.paywallID, requestData.filterID)
}

fun sendClickEvent(fragment: TrickyPaywallFragment) = sendClick(fragment, "paywallContinue")

fun sendTermsOfUseClickEvent(fragment: TrickyPaywallFragment) = sendClick(fragment, "paywallTermsOfUse")

fun sendPrivacyClickEvent(fragment: TrickyPaywallFragment) = sendClick(fragment, "paywallPrivacy")

private fun sendClick(fragment: TrickyPaywallFragment, eventName: String) = fragment.viewModel.run {
    // The product id stays null until the products observer has set selectedProduct, so a click
    // before loading is logged without it.
    paywallEvent.sendClickEvent(
        eventName,
        requestData.paywallOrigin.originId,
        requestData.paywallID.paywallID,
        requestData.filterID,
        selectedProduct?.productId
    )
}

/** Products: the weekly plan is the one sold; its price is shown and the controls unlock. */
suspend fun observeBaseEvents1(fragment: TrickyPaywallFragment) {
    fragment.viewModel.products.collect { result ->
        if (result is ProductResult.Success) {
            val yearly = fragment.viewModel.subsInfoListProvider.getYearlySubscriptionName()
            val products = result.data.products
            // Picks the first product whose id is not among the yearly names, or else the first
            // product. For example, [yearly, weekly] gives weekly, and a list holding only the
            // yearly product gives yearly.
            val product = products.firstOrNull { it.productId !in yearly } ?: products.first()
            fragment.viewModel.selectedProduct = product
            fragment.binding?.premiumExp?.text = product.formattedPrice
            // A successful load hides the error view that the status observers may have shown.
            fragment.binding?.googleError?.hide()
            TrickyPaywallFragment.enableControls(fragment)
        }
    }
}

/** Purchase: only a verified purchase answers Purchased; any other end unlocks the controls. */
suspend fun observeBaseEvents2(fragment: TrickyPaywallFragment) {
    fragment.viewModel.purchaseState.collect { state ->
        when (state) {
            ProductListState.ProductsLoading -> Unit
            ProductListState.PurchaseLoading -> fragment.disableControls()
            // The id comes from selectedProduct, which the products observer set.
            ProductListState.Purchased -> fragment.sendResult(
                CosplayPaywallResultAction.Purchased(fragment.viewModel.selectedProduct?.productId)
            )
            else -> TrickyPaywallFragment.enableControls(fragment)
        }
    }
}

/** Restore: a subscription the server verified again unlocks like a purchase. */
suspend fun observeBaseEvents3(fragment: TrickyPaywallFragment) {
    fragment.viewModel.restoreState.collect { state ->
        when (state) {
            PaywallUiState.Idle -> Unit
            PaywallUiState.Loading -> fragment.disableControls()
            // A restore has no product to name, so the id is null.
            PaywallUiState.Restored -> fragment.sendResult(CosplayPaywallResultAction.Purchased(null))
            else -> TrickyPaywallFragment.enableControls(fragment)
        }
    }
}

/** Billing unavailable: the Google error view offers a retry. */
suspend fun observeBaseEvents4(fragment: TrickyPaywallFragment) {
    fragment.viewModel.billingStatus.collect { status ->
        if (status == Status.ERROR) fragment.binding?.googleError?.show()
    }
}

/** Products that failed to load: the same error view offers a retry. */
suspend fun observeBaseEvents5(fragment: TrickyPaywallFragment) {
    fragment.viewModel.productsStatus.collect { status ->
        if (status == Status.ERROR) fragment.binding?.googleError?.show()
    }
}

/** Keeps the scrolling area's gesture from the parent while a finger is down. */
class ViewSize : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // While the finger is down the parent may not take over the gesture; lifting the
            // finger hands it back.
            MotionEvent.ACTION_DOWN -> v.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> v.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the view's own handling, such as its scrolling.
        return false
    }
}
