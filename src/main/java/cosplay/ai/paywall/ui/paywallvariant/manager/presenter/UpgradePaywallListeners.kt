/*
 * Listeners the upgrade paywall attaches to its views. The restore and privacy clicks first block
 * repeat taps on their own view, then log a click event with the origin, paywall and filter ids.
 * Restore then calls the view model's restore, and privacy replaces the paywall container's
 * content with a legacy web view. The insets listener keeps the content layout clear of both
 * system bars.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import cosplay.ai.core.extensions.replaceFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.uimodule.extensions.disableClicksFor
import ids.PaywallIds
import paywallbinding.FragmentPaywallUpgradeDialogBinding
import strings.StringIds

// The upgrade paywall's restore, privacy and insets listeners.

/** Restores a subscription; the paywall answers Purchased once the server verified it again. */
class RestoreClickListener(
    val binding: FragmentPaywallUpgradeDialogBinding,
    val fragment: UpgradePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.restore.disableClicksFor(1000)
        // Logged before restore is called, so the click is recorded whatever the restore's
        // outcome.
        fragment.viewModel.paywallEvent.sendClickEvent(
            "paywallRestore",
            fragment.viewModel.requestData.paywallOrigin.originId,
            fragment.viewModel.requestData.paywallID.paywallID,
            fragment.viewModel.requestData.filterID,
        )
        fragment.viewModel.restore()
    }
}

/** Opens the privacy policy in the paywall's container, as the terms of use. */
class PrivacyPolicyClickListener(
    val binding: FragmentPaywallUpgradeDialogBinding,
    val fragment: UpgradePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.privacyPolicy.disableClicksFor(1000)
        fragment.viewModel.paywallEvent.sendClickEvent(
            "paywallPrivacy",
            fragment.viewModel.requestData.paywallOrigin.originId,
            fragment.viewModel.requestData.paywallID.paywallID,
            fragment.viewModel.requestData.filterID,
        )
        fragment.parentFragmentManager.replaceFragment(
            WebViewFragmentLegacy().apply {
                arguments = Bundle().apply {
                    putString("WEB_VIEW_URL", fragment.getString(StringIds.privacy_link))
                    putString("TITLE", fragment.getString(StringIds.privacy_policy))
                }
            },
            PaywallIds.paywall_fragment_container,
            "privacypolicy",
        )
    }
}

/** Keeps the bottom controls above the navigation bar. */
class BottomInsetsListener(
    val binding: FragmentPaywallUpgradeDialogBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // All four margins are set, so side margins from the layout become zero. For example,
            // bars of 63 at the top and 126 at the bottom give margins 0, 63, 0, 126.
            it.setMargins(0, bars.top, 0, bars.bottom)
            binding.contentLayout.layoutParams = it
        }
        // CONSUMED keeps the children from applying the same insets again.
        return WindowInsetsCompat.CONSUMED
    }
}
