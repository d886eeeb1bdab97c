/*
 * Binds the video paywall: a FrameLayout whose PlayerView sits with a close button, a bottom
 * container with texts, one offer row with its radio button and detail, and a continue button with
 * its holder and progress bar. It also holds terms and privacy links, a network error text and an
 * error view. inflate builds the tree with no parent and hands it to bind, which fetches all
 * sixteen children with requireChild in constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import paywall.R

/**
 * View binding of layout/paywall_video.
 */
class PaywallVideoBinding(
    private val rootView: FrameLayout,
    @JvmField val paywallVideo: PlayerView,
    @JvmField val closeButton: View,
    @JvmField val bottomText: TextView,
    @JvmField val bottomContainer: View,
    @JvmField val proCreate: TextView,
    @JvmField val premiumExp: TextView,
    @JvmField val firstOffer: View,
    @JvmField val firstRadio: RadioButton,
    @JvmField val firstOfferDetail: TextView,
    @JvmField val continueBtnHolder: View,
    @JvmField val continueBtn: TextView,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val termsofuse: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val networkError: TextView,
    @JvmField val googleError: PaywallErrorView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaywallVideoBinding =
            bind(inflater.inflate(R.layout.paywall_video, null, false))

        @JvmStatic
        fun bind(view: View): PaywallVideoBinding = PaywallVideoBinding(
            view as FrameLayout,
            view.requireChild(R.id.paywallVideo),
            view.requireChild(R.id.closeButton),
            view.requireChild(R.id.bottomText),
            view.requireChild(R.id.bottomContainer),
            view.requireChild(R.id.proCreate),
            view.requireChild(R.id.premiumExp),
            view.requireChild(R.id.firstOffer),
            view.requireChild(R.id.firstRadio),
            view.requireChild(R.id.firstOfferDetail),
            view.requireChild(R.id.continueBtnHolder),
            view.requireChild(R.id.continueBtn),
            view.requireChild(R.id.circleProgressBarInf),
            view.requireChild(R.id.termsofuse),
            view.requireChild(R.id.privacyPolicy),
            view.requireChild(R.id.networkError),
            view.requireChild(R.id.googleError)
        )
    }
}
