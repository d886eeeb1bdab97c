/*
 * Parcelable answers from the share screen; the container reads them from the bundle and treats
 * both paywall cases alike.
 */
package cosplay.ai.aieffects.share

import android.os.Parcelable
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import kotlinx.parcelize.Parcelize

/**
 * The share screen's answer, sent under its request key as "AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY".
 */
internal sealed class AiEffectShareFragmentResult : Parcelable {

    /** Premium asked for from the save or share buttons. */
    @Parcelize
    data class OpenPaywallSaveShare(val request: PaywallManagerFragmentRequest) : AiEffectShareFragmentResult()

    /** Premium asked for elsewhere on the screen (watermark). */
    @Parcelize
    data class OpenPaywall(val request: PaywallManagerFragmentRequest) : AiEffectShareFragmentResult()

    /**
     * On this answer the container leaves the whole AI-effects screen, not just the share screen.
     */
    @Parcelize
    object BackClicked : AiEffectShareFragmentResult()

    /** The home button: leave the flow for the first screen. */
    @Parcelize
    object HomeClicked : AiEffectShareFragmentResult()
}
