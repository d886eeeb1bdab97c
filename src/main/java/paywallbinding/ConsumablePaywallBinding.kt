package paywallbinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import cosplay.ai.uimodule.paywallerror.PaywallErrorView

/**
 * View binding of layout/fragment_paywall_consumable; ConsumablePaywallFragment looks its views up.
 */
class ConsumablePaywallBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bottomText: LinearLayout,
    @JvmField val cancelImage: AppCompatImageView,
    @JvmField val circleProgressBarInf: CircularProgressIndicator,
    @JvmField val continueBtn: TextView,
    @JvmField val continueBtnHolder: ConstraintLayout,
    @JvmField val firstOffer: ConstraintLayout,
    @JvmField val firstOfferDetail: TextView,
    @JvmField val firstOfferExp: TextView,
    @JvmField val firstRadio: AppCompatRadioButton,
    @JvmField val googleError: PaywallErrorView,
    @JvmField val networkError: TextView,
    @JvmField val paywallImage: ImageView,
    @JvmField val premiumExp: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val proCreate: TextView,
    @JvmField val termsofuse: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
