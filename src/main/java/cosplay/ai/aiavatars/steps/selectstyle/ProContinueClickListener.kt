/*
 * Handles clicks on the pro continue button of the style selection screen, reading state from the
 * fragment's style and paywall view models. Nothing happens until at least one style is selected.
 * If billing or product loading failed, it shows a waiting state, logs a payment start and asks
 * the paywall model to reconnect and reload. If products loaded, it picks a product from the
 * number of selected styles, logs analytics events and starts the purchase. Every click with a
 * selection ends with the continue button animation.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cosplay.ai.core.base.network.Status
import cosplay.ai.uimodule.extensions.animateClick
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import gj.ColorIds
import gj.DrawableIds
import uh.StringIds

class ProContinueClickListener(val fragment: SelectStyleFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            if (styleViewModel().selectedStyles.value.size > 0) {
                // The error check comes before the success check, so a billing error takes this
                // retry path even when products loaded successfully.
                if (paywallViewModel().billingStatusFlow.value == Status.ERROR ||
                    paywallViewModel().productsStatusFlow.value == Status.ERROR
                ) {
                    // Puts the button in a disabled waiting state: empty price, disabled
                    // background, dimmed text, waiting label and visible progress indicator.
                    binding?.priceText?.text = ""
                    binding?.continueContainer?.setBackgroundResource(DrawableIds.bg_blue_disabled_26)
                    binding?.priceText?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorIds.colorOnPrimary30
                        )
                    )
                    binding?.loadingContainer?.hide()
                    binding?.disabledOverlay?.hide()
                    binding?.startText?.text = getString(StringIds.start_after_payment)
                    binding?.progressIndicator?.show()

                    Bundle().apply { putString("ref", paywallViewModel().paywallData?.ref) }
                    styleViewModel().paywallEvent.sendPaymentStarted(
                        paywallViewModel().paywallData?.ref,
                        paywallViewModel().pawId,
                        paywallViewModel().paywallData?.filter
                    )
                    // Retries billing and product loading. Whatever that produces is handled
                    // outside this listener.
                    paywallViewModel().reconnectAndLoad()
                } else if (paywallViewModel().productsStatusFlow.value == Status.SUCCESS) {
                    hideLoader()
                    paywallViewModel().products?.let { products ->
                        val product = when {
                            styleViewModel().selectedStyles.value.size == 1 -> {
                                products.firstOrNull()
                            }

                            styleViewModel().selectedStyles.value.size == 2 ||
                                    styleViewModel().selectedStyles.value.size == 3 -> {
                                products.getOrNull(1)
                            }

                            styleViewModel().selectedStyles.value.size > 3 -> {
                                products.getOrNull(2)
                            }

                            else -> products.getOrNull(2)
                        }
                        // With no matching product, nothing is logged and no purchase starts.
                        if (product != null) {
                            // Events are logged in a fixed order: the paywall model's continue
                            // log, the pro continue event, then the price button event, and only
                            // after that the purchase.
                            paywallViewModel().logProContinue()
                            styleViewModel().paywallEvent.sendProContinue(
                                paywallViewModel().paywallData?.ref,
                                paywallViewModel().pawId,
                                product.productId,
                                paywallViewModel().paywallData?.filter
                            )

                            // Price button click analytics event
                            val priceEvent = styleViewModel().paywallEvent
                            val ref = paywallViewModel().paywallData?.ref
                            val pawId = paywallViewModel().pawId
                            val filter = paywallViewModel().paywallData?.filter
                            // Only non-null values are added. ref is stored under both "ref" and
                            // "source".
                            val priceBundle = Bundle()
                            if (ref != null) {
                                priceBundle.putString("ref", ref)
                            }
                            if (ref != null) {
                                priceBundle.putString("source", ref)
                            }
                            if (pawId != null) {
                                priceBundle.putString("pawId", pawId)
                            }
                            if (filter != null) {
                                priceBundle.putString("filter", filter)
                            }
                            priceEvent.segment?.let { priceBundle.putString("segment", it) }
                            // Logged straight through the event provider under the event name
                            // "priceButtonClick".
                            priceEvent.eventProvider.logEvent(priceBundle, "priceButtonClick")

                            // requireActivity throws if the fragment is no longer attached to an
                            // activity.
                            paywallViewModel().purchaseProductProd(requireActivity(), product)
                        }
                    }
                }

                // Runs after either branch, and also when products are still loading, as long as
                // at least one style is selected.
                binding?.continueContainer?.animateClick(500L)
            }
        }
    }
}
