/*
 * Routes a click to one of three screen-specific actions, picked by the constructor's kind: 0 runs
 * purchase or refresh on a ReminderPaywallFragment, 1 saves a video on a VideoShareFragment, and
 * any other value drives the continue flow of an UpgradePaywallFragment. The fragment is cast to
 * the type its kind expects, so a mismatched pair throws ClassCastException on the first click.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import androidx.fragment.app.Fragment
import cosplay.ai.aiavatars.videoshare.VideoShareFragment
import cosplay.ai.core.base.network.Status
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.UpgradePaywallFragment
import cosplay.ai.uimodule.extensions.fadeIn
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

class ReminderActionClickListener(private val fragment: Fragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val reminderPaywallFragment = fragment as ReminderPaywallFragment
                // Clicks are ignored while the view model reports a running operation, which stops
                // repeated taps from starting a second purchase or refresh.
                if (!reminderPaywallFragment.viewModel.isProcessing) {
                    // The clicked view's tag tells which action to run
                    when ((v.tag as? String)) {
                        "2" -> {
                            // activity is null once the fragment is detached; the purchase is then
                            // skipped rather than started without a host.
                            val activity = reminderPaywallFragment.activity
                            if (activity != null) {
                                reminderPaywallFragment.viewModel.purchaseSelected(activity)
                            }
                        }
                        "1" -> {
                            reminderPaywallFragment.viewModel.refresh()
                        }
                    }
                }
            }
            // Kind 1 ignores the clicked view and its tag.
            1 -> (fragment as VideoShareFragment).saveVideo()
            else -> {
                val upgradeFragment = fragment as UpgradePaywallFragment
                val initStatusValue = upgradeFragment.viewModel.billingStatus.value
                val statusError = Status.ERROR
                // Either status being ERROR takes the retry branch below. With billing SUCCESS and
                // products LOADING, neither branch does anything and only the fade-in runs.
                if (initStatusValue != statusError && upgradeFragment.viewModel.productsStatus.value != statusError) {
                    if (upgradeFragment.viewModel.productsStatus.value == Status.SUCCESS) {
                        // Controls are disabled before the product lookup, so they stay disabled
                        // when no product matches.
                        upgradeFragment.disableControls()
                        // Takes the first product whose id is contained, via the in operator, in
                        // the value from getYearlySubscriptionName; null entries and a null list
                        // both give no product.
                        val product = upgradeFragment.viewModel.productDetailsList?.firstOrNull {
                            it?.productId in upgradeFragment.viewModel.subsInfoListProvider.getYearlySubscriptionName()
                        }
                        if (product != null) {
                            upgradeFragment.viewModel.paywallEvent.sendClickEvent(
                                "paywallContinue",
                                upgradeFragment.viewModel.requestData.paywallOrigin.originId,
                                upgradeFragment.viewModel.requestData.paywallID.paywallID,
                                upgradeFragment.viewModel.requestData.filterID, product.productId
                            )
                            upgradeFragment.viewModel.logProContinueEvent()
                            // selectedProduct is stored before the purchase call so the view model
                            // holds the chosen product while the purchase runs.
                            upgradeFragment.viewModel.selectedProduct = product
                            upgradeFragment.viewModel.purchaseProductProd(upgradeFragment.requireActivity(), product)
                        }
                    }
                } else {
                    // Resets the error UI to a loading state: clears the button label, hides both
                    // error views and shows the progress indicator, then logs an open event and
                    // reloads.
                    upgradeFragment.binding?.continueBtn?.text = ""
                    upgradeFragment.binding?.googleError?.hide()
                    upgradeFragment.binding?.networkError?.hide()
                    upgradeFragment.binding?.circleProgressBarInf?.show()
                    upgradeFragment.viewModel.paywallEvent.sendOpenEvent(
                        upgradeFragment.viewModel.requestData.paywallOrigin.originId,
                        upgradeFragment.viewModel.requestData.paywallID.paywallID,
                        upgradeFragment.viewModel.requestData.filterID
                    )
                    upgradeFragment.viewModel.refresh()
                }
                // Runs after both branches, so the content fades in on every click of this kind.
                upgradeFragment.binding?.contentLayout?.fadeIn(500)
            }
        }
    }
}
