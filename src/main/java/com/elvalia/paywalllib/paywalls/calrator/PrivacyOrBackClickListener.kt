/*
 * Routes a click by type. On the paywall it opens the privacy page and logs "proPrivacy". On the
 * AI-effect edit screen it sends a back event and a BackClicked result.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.view.View
import androidx.fragment.app.Fragment
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment as AiEffectEditFragment
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import legal.LegalPageLauncher
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Type 0 expects the fragment to be a CalraTorPaywallFragment; any other type expects an
 * AiEffectEditFragment, and a mismatch throws ClassCastException.
 */
class PrivacyOrBackClickListener(private val fragment: Fragment, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0){
            (fragment as CalraTorPaywallFragment).apply {
                // context is null while the fragment is detached; in that case the privacy page is
                // skipped, but the click is still logged.
                context?.let {
                    LegalPageLauncher.openPrivacy(it)
                }

                viewModel.logClick("proPrivacy")
            }

        }else{
            (fragment as AiEffectEditFragment).apply {
                EventBox.sendEvent(EventRequest("ai_effect_back", LinkedHashMap(), LinkedHashMap()))
                // Both branches send BackClicked. The back callback is disabled first only when
                // the loading state's origin is null or empty, and a null state value counts as
                // empty.
                if(viewModel.isAiEffectEditLoading.value?.origin.isNullOrEmpty()){
                    fragment.backCallback?.isEnabled = false
                    sendResult(AiEffectEditFragmentResult.BackClicked)
                }else{
                    sendResult(AiEffectEditFragmentResult.BackClicked)
                }

            }

        }
    }

}
