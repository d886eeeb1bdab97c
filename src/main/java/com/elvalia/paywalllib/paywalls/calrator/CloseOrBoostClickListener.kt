/*
 * One click listener serves two screens, chosen by type. Type 0 casts the fragment to
 * CalraTorPaywallFragment and may close it, and any other value casts it to the AI-effect edit
 * fragment and builds a paywall request for it. Passing a fragment that does not match the type
 * throws ClassCastException.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import prefs.CoreSharedPref
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment as AiEffectEditFragment
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

class CloseOrBoostClickListener(private val fragment: Fragment, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0){
            (fragment as CalraTorPaywallFragment).apply {
                // For pro users the click does nothing. Other users get a "proClose" log entry and
                // then the Closed result.
                if (!viewModel.isProUser()){
                    viewModel.logClick("proClose")
                    sendResult(CalraTorPaywallFragmentResultAction.Closed)
                }
            }

        }else{
            (fragment as AiEffectEditFragment).apply {
                // The analytics event is sent before any other step and carries two empty maps, so
                // every boost click is counted.
                EventBox.sendEvent(EventRequest("ai_effect_boost_clicked", LinkedHashMap(), LinkedHashMap()))
                // The returned preferences instance is not used here.
                fragment.requireContext().applicationContext.getSharedPreferences("cosplay_core_pref", Context.MODE_PRIVATE)
                // The reviewer flag from CoreSharedPref picks the REMINDER id here and
                // PAYWALL_REVIEWER below, while other users get the weekly/yearly id and type. The
                // flag is read twice, so the id and type stay paired only if it does not change
                // between the two reads.
                val paywallId: PaywallID = if (CoreSharedPref(fragment.requireContext()).isReviewer()) {
                    PaywallID.REMINDER
                } else {
                    PaywallID.WEEKLY_YEARLY_WITH_TOGGLE
                }

                val paywallOrigin = PaywallOrigin.EDIT_PROGRESS_BANNER
                val paywallPathType = PaywallPathType.PATH_AI_EFFECT

                fragment.requireContext().applicationContext.getSharedPreferences("cosplay_core_pref", Context.MODE_PRIVATE)
                val paywallType: PaywallType = if (CoreSharedPref(fragment.requireContext()).isReviewer()) {
                    PaywallType.PAYWALL_REVIEWER
                } else {
                    PaywallType.PAYWALL_WEEKLY_YEARLY
                }

                val paywallCoverImage = PaywallCoverImage.Default
                val paywallUiData = PaywallUiData.Default(paywallCoverImage, true)

                // The last argument is passed by position as null after the named ones.
                val paywallManagerRequest = PaywallManagerFragmentRequest(
                    requestKey = "AI_EFFECT_PAYWALL_REQUEST_KEY",
                    paywallId = paywallId,
                    paywallOrigin = paywallOrigin,
                    paywallPathType = paywallPathType,
                    paywallType = paywallType,
                    paywallUiData = paywallUiData,
                    null,
                )
                // The request is not shown from here. It is wrapped in a ProBoostClicked result
                // and handed to the edit fragment's result mechanism.
                sendResult(
                    AiEffectEditFragmentResult.ProBoostClicked(
                        paywallManagerParams = paywallManagerRequest
                    )
                )
            }
        }
    }

}
