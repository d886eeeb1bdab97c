package com.elvalia.paywalllib.paywalls.calrator

import android.view.View
import androidx.fragment.app.Fragment
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment as AiEffectEditFragment
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import legal.LegalPageLauncher

/**
 * Type 0 needs a CalraTorPaywallFragment and opens the terms; any other type needs an
 * AiEffectEditFragment and asks to replace the media.
 */
class TermOrReplaceClickListener (private val fragment: Fragment, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0){
            (fragment as CalraTorPaywallFragment).apply {
                // Terms open only while attached to a context, but the click is always logged.
                context?.let {
                    LegalPageLauncher.openTerms(it)
                }
                viewModel.logClick("proTerm")
            }
        }else{
            (fragment as AiEffectEditFragment).apply {
                sendResult(AiEffectEditFragmentResult.ReplaceMediaClicked)
            }
        }
    }
}
