/*
 * Parcelable requests from the AI-effects screen, which the container's sendResult turns into
 * navigation.
 */
package cosplay.ai.aieffects.edit.feature.edit.model

import android.os.Parcelable
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import kotlinx.parcelize.Parcelize

/** What the AI-effects screen asks of its host: leave, pick another photo, or open the paywall. */
sealed class AiEffectEditFragmentResult : Parcelable {
    @Parcelize
    object BackClicked : AiEffectEditFragmentResult()

    @Parcelize
    object ReplaceMediaClicked : AiEffectEditFragmentResult()

    /**
     * Carries the paywall request, which is handed on unchanged.
     */
    @Parcelize
    internal data class ProBoostClicked(val paywallManagerParams: PaywallManagerFragmentRequest) : AiEffectEditFragmentResult()
}
