/*
 * Handles one of two clicks, chosen by _action. Value 0 opens the resubscribe paywall from a
 * ResultDetailFragmentAll, and any other value reports a home click from an
 * AiEffectShareFragmentNew.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.view.View
import androidx.fragment.app.Fragment
import cosplay.ai.aieffects.share.AiEffectShareFragmentNew
import cosplay.ai.aieffects.share.AiEffectShareFragmentResult
import cosplay.ai.core.event.EventProvider
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin

class ShareHomeOrPaywallClickListener(
    val fragment: Fragment,
    val _action: Int
) : View.OnClickListener
{
    override fun onClick(v: View): Unit
    {
        when (_action) {
            // Each branch needs the fragment to be the matching type, or the cast throws.
            0 -> {
                (fragment as ResultDetailFragmentAll).also {

                    // Banner state and data are cleared before the paywall opens, and a null
                    // pathType is passed as an empty path.
                    it.viewModel.resubBannerState = null
                    it.viewModel.resubBannerData = null

                    it.openResubscribePaywall(
                        path = it.viewModel.pathType ?: "",
                        paywallOrigin = PaywallOrigin.RESUB_BANNER
                    )

                }
            }
            else -> {
                (fragment as AiEffectShareFragmentNew).also {

                    // The event is sent before the result goes to the share fragment's listener.
                    EventProvider.sendEvent(null, "shareHome")

                    it.sendResult(AiEffectShareFragmentResult.HomeClicked)

                }
            }
        }



    }
}
