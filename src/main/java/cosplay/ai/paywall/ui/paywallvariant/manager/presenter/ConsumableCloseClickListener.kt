package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.view.View
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.uimodule.extensions.disableClicksFor

/**
 * Logs the close, then hands a Closed result to the fragment.
 */
class ConsumableCloseClickListener(
    val fragment: ConsumablePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.paywallEvent.closeClicked(
            paywallId = fragment.viewModel.paywallData.paywallOrigin.originId,
            variantId = fragment.viewModel.paywallData.paywallID.paywallID,
            presentationId = fragment.viewModel.paywallData.filterID,
        )
        // Blocks repeated taps for 500 ms so a second Closed result is not sent before the
        // fragment leaves.
        fragment.binding?.closeButton?.disableClicksFor(500L)
        fragment.sendResult(CosplayPaywallResultAction.Closed)
    }
}
