/*
 * Routes two kinds of clicks by type. Code 0 passes the bound skin type model to the row's item
 * callback. Any other value logs the tap and opens the terms-of-use web page over a consumable
 * paywall. target and payload are cast to the classes each branch expects, so a mismatch throws
 * ClassCastException.
 */
package skintype

import android.os.Bundle
import android.view.View
import strings.StringIds
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeData
import cosplay.ai.core.extensions.showFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.ConsumablePaywallFragment
import cosplay.ai.uimodule.extensions.debounceClick
import paywallbinding.ConsumablePaywallBinding
import ids.PaywallIds

class SkinTypeClickListener(
    val type: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val viewHolder = target as SkinTypeDelegate.SkinTypeViewHolder

                val skinTypeModel = payload as SkinTypeData
                // When the holder has no callback, the click does nothing.
                viewHolder.onItemClick?.invoke(skinTypeModel)
            }

            else -> {
                val binding = target as ConsumablePaywallBinding
                val parent = payload as ConsumablePaywallFragment

                binding.termsofuse.debounceClick(1000)

                parent.viewModel.paywallEvent.logTermsOfUseClick(
                    parent.viewModel.requestData.paywallOrigin.originId,
                    parent.viewModel.requestData.paywallID.paywallID,
                    parent.viewModel.requestData.filterID
                )
                // The web view is shown in the paywall container under the tag termofuse. It gets
                // the link and title, read from string resources, as its arguments, and the tap
                // has already been logged with the request ids.
                parent.parentFragmentManager.showFragment(
                    WebViewFragmentLegacy().apply {
                        arguments = Bundle().apply {
                            putString("WEB_VIEW_URL", parent.getString(StringIds.terms_link))
                            putString("TITLE", parent.getString(StringIds.term_of_use))
                        }
                    },
                    PaywallIds.paywall_fragment_container,
                    "termofuse"
                )
            }
        }
    }
}
