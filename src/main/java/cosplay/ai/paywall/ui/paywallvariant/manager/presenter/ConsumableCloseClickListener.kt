/*
 * Handles a tap on the consumable paywall's close control: it records a close event tagged with
 * the origin, variant and filter ids, then hands a Closed result back through the fragment.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.uimodule.extensions.disableClicksFor

class ConsumableCloseClickListener(
    val fragment: ConsumablePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.paywallEvent.closeClicked(
            paywallId = fragment.viewModel.requestData.paywallOrigin.originId,
            variantId = fragment.viewModel.requestData.paywallID.paywallID,
            presentationId = fragment.viewModel.requestData.filterID,
        )
        // Safe calls mean that once the binding is gone the click guard is skipped, but the Closed
        // result is still sent.
        fragment.binding?.bottomText?.disableClicksFor(500L)
        fragment.sendResult(CosplayPaywallResultAction.Closed)
    }
}
