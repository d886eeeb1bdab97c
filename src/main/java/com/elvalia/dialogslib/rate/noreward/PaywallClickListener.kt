/*
 * Two more cast-and-delegate listener factories. One opens support from the modern paywall when a
 * context exists. The other reports a close event for the tricky paywall and then returns the
 * Closed result.
 */
package com.elvalia.dialogslib.rate.noreward

import androidx.fragment.app.Fragment
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.TrickyPaywallFragment
import cosplay.ai.uimodule.extensions.clickWithDelay
import navigator.PaywallNavigator

object ModernPaywallNavigateClickListener {


    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener {
            fragment as ModernPaywallFragment
            fragment.context?.let { PaywallNavigator.openSupport(it) }
        }
}

object TrickyPaywallCloseClickListener {


    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener {
            fragment as TrickyPaywallFragment
            // The close event carries the request's origin, paywall and filter IDs, and it is sent
            // before the Closed result is delivered.
            fragment.viewModel.paywallEvent.sendCloseEvent(
                fragment.viewModel.requestData.paywallOrigin.originId,
                fragment.viewModel.requestData.paywallID.paywallID,
                filterID = fragment.viewModel.requestData.filterID,
            )
            // Skipped when the binding is null.
            fragment.binding?.bottomText?.let { it.clickWithDelay(500) }
            fragment.sendResult(CosplayPaywallResultAction.Closed)
        }
}
