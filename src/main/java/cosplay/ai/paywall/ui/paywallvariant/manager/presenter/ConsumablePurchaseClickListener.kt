/*
 * Drives the consumable paywall's continue button from the view model's two status values. After a
 * billing or product-load error, a tap becomes a retry: the button text is cleared, the error
 * views are hidden, the spinner is shown and refresh is called. Once products have loaded, a tap
 * starts buying the product whose id equals consumable799Id. The analytics events are sent before
 * the purchase flow is launched.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import cosplay.ai.core.base.network.Status
import cosplay.ai.uimodule.extensions.disableClicksFor
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

class ConsumablePurchaseClickListener(
    val fragment: ConsumablePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.run {
            // An error in either status takes priority, so a billing error forces a retry even
            // when products loaded successfully.
            if (billingStatus.value == Status.ERROR || productsStatus.value == Status.ERROR) {
                fragment.binding?.continueBtn?.text = ""
                fragment.binding?.googleError?.hide()
                fragment.binding?.networkError?.hide()
                fragment.binding?.circleProgressBarInf?.show()
                paywallEvent.retryClicked(
                    paywallId = requestData.paywallOrigin.originId,
                    variantId = requestData.paywallID.paywallID,
                    presentationId = requestData.filterID,
                )
                refresh()
            } else if (productsStatus.value == Status.SUCCESS) {
                fragment.disableControls()
                // If the list is null or has no matching id, nothing is logged or purchased after
                // the controls are disabled.
                productDetailsList?.find { it?.productId == subsInfoListProvider.consumable799Id }?.apply {
                    paywallEvent.purchaseClicked(
                        paywallId = requestData.paywallOrigin.originId,
                        variantId = requestData.paywallID.paywallID,
                        productId = this.productId,
                        presentationId = requestData.filterID
                    )
                    logProContinueEvent()
                    purchaseProductProd(fragment.requireActivity(), this)
                }
            }
        }
        // Runs on every path, including when neither status matched and the tap otherwise did
        // nothing.
        fragment.binding?.continueBtnHolder?.disableClicksFor(500L)
    }
}
