/*
 * Handles the detail's unlock tap. It resets the view model's resubscribe banner fields, then asks
 * the fragment to open the resubscribe paywall for the current path.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.view.View
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin

/**
 * The unlock button of the detail: clears the resubscribe banner and opens the resubscribe
 * paywall, whose purchase replays the pending save and share. (The same as action 0 of
 * ShareHomeOrPaywallClickListener, which the detail's unlock button uses.)
 */
class ResultDetailSaveClickListener(
    val fragment: ResultDetailFragmentAll,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.resubBannerState = null
        fragment.viewModel.resubBannerData = null
        // A null pathType is sent as an empty string, and the origin is always RESUB_BANNER.
        fragment.openResubscribePaywall(
            path = fragment.viewModel.pathType ?: "",
            paywallOrigin = PaywallOrigin.RESUB_BANNER
        )
    }
}
