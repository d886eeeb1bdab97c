/*
 * Listeners the consumable paywall attaches to its views. The privacy click logs a click event
 * with the origin, paywall and filter ids from the view model's request data. It then shows a
 * legacy web view fragment in the paywall container. The insets listener moves the close image and
 * the legal links clear of the system bars.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import cosplay.ai.core.extensions.showFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.uimodule.extensions.debounceClick
import ids.PaywallIds
import paywallbinding.ConsumablePaywallBinding
import strings.StringIds

// The consumable paywall's privacy and insets listeners.

/** Opens the privacy policy in the paywall's container, as its terms link opens the terms. */
class SuperResUseCase(
    val binding: ConsumablePaywallBinding,
    val fragment: ConsumablePaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.privacyPolicy.debounceClick(1000)
        // No product id is sent with this event, unlike the tricky paywall's click events.
        fragment.viewModel.paywallEvent.sendClickEvent(
            "paywallPrivacy",
            fragment.viewModel.requestData.paywallOrigin.originId,
            fragment.viewModel.requestData.paywallID.paywallID,
            fragment.viewModel.requestData.filterID,
        )
        fragment.parentFragmentManager.showFragment(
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

/** Keeps the close image below the status bar and the legal links above the navigation bar. */
class InsetsListener(
    val binding: ConsumablePaywallBinding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (binding.cancelImage.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = bars.top
            binding.cancelImage.layoutParams = it
        }
        (binding.termsofuse.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = bars.bottom
            binding.termsofuse.layoutParams = it
        }
        // Returning CONSUMED stops these insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }
}
