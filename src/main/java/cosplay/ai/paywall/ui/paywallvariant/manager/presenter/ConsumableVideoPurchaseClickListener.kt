package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import cosplay.ai.core.base.network.Status
import cosplay.ai.uimodule.extensions.disableClicksFor
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

/**
 * Same flow as the consumable purchase listener, but looks up the video product and disables views
 * through the video fragment.
 */
class ConsumableVideoPurchaseClickListener(
    val fragment: ConsumableVideoPaywallFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.run {
            // Error is checked before success, so the button retries whenever either status
            // failed.
            if (connectionStatus.value == Status.ERROR || productsStatus.value == Status.ERROR) {
                fragment.binding?.purchaseButtonText?.text = ""
                fragment.binding?.errorView?.hide()
                fragment.binding?.errorMessageText?.hide()
                fragment.binding?.progressIndicator?.show()
                paywallEvent.retryClicked(
                    paywallId = paywallData.paywallOrigin.originId,
                    variantId = paywallData.paywallID.paywallID,
                    presentationId = paywallData.filterID,
                )
                retry()
            } else if (productsStatus.value == Status.SUCCESS) {
                fragment.disableViews()
                // With no matching product, the purchase is silently skipped while the views
                // remain disabled.
                products?.find { it?.productId == productIdProvider.videoProductId() }?.apply {
                    paywallEvent.purchaseClicked(
                        paywallId = paywallData.paywallOrigin.originId,
                        variantId = paywallData.paywallID.paywallID,
                        productId = this.productId,
                        presentationId = paywallData.filterID,
                    )
                    onPurchaseStarted()
                    purchase(fragment.requireActivity(), this)
                }
            }
        }
        // Applied after either branch so rapid taps within 500 ms are ignored.
        fragment.binding?.purchaseButton?.disableClicksFor(500L)
    }
}
