/*
 * Opens the terms of use in an in-app web view from the upgrade paywall. It first calls
 * disableClicksFor on the link, then records a paywallTermsOfUse click event with the origin,
 * variant and filter ids. Finally it swaps a web view fragment into the paywall container through
 * the parent fragment manager.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.os.Bundle
import android.view.View
import cosplay.ai.core.extensions.replaceFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.uimodule.extensions.disableClicksFor
import paywallbinding.FragmentPaywallUpgradeDialogBinding
import ids.PaywallIds
import strings.StringIds

class TermsOfUseClickListener(
    val binding: FragmentPaywallUpgradeDialogBinding,
    val fragment: UpgradePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.termsofuse.disableClicksFor(1000)
        fragment.viewModel.paywallEvent.sendClickEvent(
            "paywallTermsOfUse",
            fragment.viewModel.requestData.paywallOrigin.originId,
            fragment.viewModel.requestData.paywallID.paywallID,
            fragment.viewModel.requestData.filterID,
        )
        fragment.parentFragmentManager.replaceFragment(
            WebViewFragmentLegacy().apply {
                val args = Bundle()
                args.putString("WEB_VIEW_URL", fragment.getString(StringIds.terms_link))
                args.putString("TITLE", fragment.getString(StringIds.term_of_use))
                arguments = args
            },
            PaywallIds.paywall_fragment_container,
            "termofuse",
        )
    }
}
