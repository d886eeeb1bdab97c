/*
 * Mirrors the consumable purchase listener for the video paywall variant. A billing or product
 * error turns the tap into a retry that shows the spinner and calls refresh. Loaded products lead
 * to a purchase of the entry matching consumable599Id, with disableViews used instead of
 * disableControls. The click and continue events are logged first, and then purchaseProductProd
 * runs with the fragment's activity.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import cosplay.ai.core.base.network.Status
import cosplay.ai.uimodule.extensions.disableClicksFor
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

class ConsumableVideoPurchaseClickListener(
    val fragment: ConsumableVideoPaywallFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.run {
            // Checked before the success branch, so either error wins over a successful product
            // load.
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
                fragment.disableViews()
                // A null list or a missing id skips the events and the purchase, but the views
                // stay disabled.
                productDetailsList?.find { it?.productId == subsInfoListProvider.consumable599Id }?.apply {
                    paywallEvent.purchaseClicked(
                        paywallId = requestData.paywallOrigin.originId,
                        variantId = requestData.paywallID.paywallID,
                        productId = this.productId,
                        presentationId = requestData.filterID,
                    )
                    logProContinueEvent()
                    purchaseProductProd(fragment.requireActivity(), this)
                }
            }
        }
        // Applied after both branches, and also when the status is neither error nor success.
        fragment.binding?.continueBtnHolder?.disableClicksFor(500L)
    }
}
