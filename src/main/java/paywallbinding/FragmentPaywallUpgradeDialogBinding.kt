package paywallbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import databinding.requireChild
import paywall.R

/**
 * View binding of layout/fragment_paywall_upgrade_dialog.
 */
class FragmentPaywallUpgradeDialogBinding(
    private val rootView: FrameLayout,
    @JvmField val contentLayout: View,
    @JvmField val cancelImage: ImageView,
    @JvmField val paywallImagePacket: ImageView,
    @JvmField val firstOffer: View,
    @JvmField val firstRadio: RadioButton,
    @JvmField val firstOfferExp: TextView,
    @JvmField val firstOfferDetail: TextView,
    @JvmField val continueBtnHolder: View,
    @JvmField val continueBtn: TextView,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val termsofuse: TextView,
    @JvmField val restore: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val networkError: TextView,
    @JvmField val googleError: PaywallErrorView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaywallUpgradeDialogBinding {
            val view = inflater.inflate(R.layout.fragment_paywall_upgrade_dialog, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentPaywallUpgradeDialogBinding = FragmentPaywallUpgradeDialogBinding(
            view as FrameLayout,
            view.requireChild(R.id.contentLayout),
            view.requireChild(R.id.cancelImage),
            view.requireChild(R.id.paywallImagePacket),
            view.requireChild(R.id.firstOffer),
            view.requireChild(R.id.firstRadio),
            view.requireChild(R.id.firstOfferExp),
            view.requireChild(R.id.firstOfferDetail),
            view.requireChild(R.id.continueBtnHolder),
            view.requireChild(R.id.continueBtn),
            view.requireChild(R.id.circleProgressBarInf),
            view.requireChild(R.id.termsofuse),
            view.requireChild(R.id.restore),
            view.requireChild(R.id.privacyPolicy),
            view.requireChild(R.id.networkError),
            view.requireChild(R.id.googleError)
        )
    }
}
