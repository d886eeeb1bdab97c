/*
 * Binds the paywall screen's LinearLayout root and nineteen children, all resolved through the
 * paywall module's R class. They cover artwork, headline texts, two offers with their prices, a
 * section switch, the continue button with its progress spinner, legal links and two error views.
 * Several children are typed only as View, so the layout may use any view class for them.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import cosplay.ai.uimodule.sectionswitch.SectionSwitchView
import paywall.R

/**
 * View binding of layout/default_paywall.
 */
class DefaultPaywallBinding(
    private val rootView: LinearLayout,
    @JvmField val paywallImage: ImageView,
    @JvmField val scrollImage: View,
    @JvmField val proCreate: TextView,
    @JvmField val premiumExp: TextView,
    @JvmField val firstOffer: View,
    @JvmField val firstPriceText: TextView,
    @JvmField val secondOffer: View,
    @JvmField val secondPriceText: TextView,
    @JvmField val noPaymentGroup: View,
    @JvmField val customSwitch: SectionSwitchView,
    @JvmField val continueBtnHolder: View,
    @JvmField val continueBtn: TextView,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val termsofuse: TextView,
    @JvmField val restore: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val bottomText: TextView,
    @JvmField val networkError: View,
    @JvmField val googleError: PaywallErrorView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root's layout_* attributes are dropped and it has no
         * layout params until a container adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DefaultPaywallBinding =
            bind(inflater.inflate(R.layout.default_paywall, null, false))

        @JvmStatic
        fun bind(view: View): DefaultPaywallBinding {
            // Arguments are positional and must follow the constructor's order; two same-typed ids
            // swapped would compile and bind the wrong views.
            return DefaultPaywallBinding(
                view as LinearLayout,
                required(view, R.id.paywallImage),
                required(view, R.id.scrollImage),
                required(view, R.id.proCreate),
                required(view, R.id.premiumExp),
                required(view, R.id.firstOffer),
                required(view, R.id.firstPriceText),
                required(view, R.id.secondOffer),
                required(view, R.id.secondPriceText),
                required(view, R.id.noPaymentGroup),
                required(view, R.id.customSwitch),
                required(view, R.id.continueBtnHolder),
                required(view, R.id.continueBtn),
                required(view, R.id.circleProgressBarInf),
                required(view, R.id.termsofuse),
                required(view, R.id.restore),
                required(view, R.id.privacyPolicy),
                required(view, R.id.bottomText),
                required(view, R.id.networkError),
                required(view, R.id.googleError)
            )
        }

        /**
         * If any of the nineteen lookups fails, this throws NullPointerException with that id's
         * resource name, so bind returns either a complete binding or nothing.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
