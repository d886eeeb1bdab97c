/*
 * Holds the paywall dialog's views under a LinearLayout root: two premium description texts, a
 * scroll image, a section switch, the continue holder with its progress bar, terms, restore and
 * privacy links, a bottom text, an error view, a container and a footer. Only bind is offered, so
 * the caller must already have inflated the matching layout before binding. The ids come from the
 * paywall module's R.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.paywallerror.PaywallErrorView
import cosplay.ai.uimodule.sectionswitch.SectionSwitchView
import paywall.R

/**
 * View binding of layout/fragment_tricky_paywall_dialog.
 */
class FragmentTrickyPaywallDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val premiumExp: TextView,
    @JvmField val premiumExpSecond: TextView,
    @JvmField val scrollImage: View,
    @JvmField val customSwitch: SectionSwitchView,
    @JvmField val continueBtnHolder: View,
    @JvmField val circleProgressBarInf: ProgressBar,
    @JvmField val termsofuse: TextView,
    @JvmField val restore: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val bottomText: TextView,
    @JvmField val googleError: PaywallErrorView,
    @JvmField val container: View,
    @JvmField val footer: View
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTrickyPaywallDialogBinding {
            // The root cast throws ClassCastException for any root that is not a LinearLayout,
            // before any child is looked up.
            return FragmentTrickyPaywallDialogBinding(
                view as LinearLayout,
                required(view, R.id.premiumExp),
                required(view, R.id.premiumExpSecond),
                required(view, R.id.scrollImage),
                required(view, R.id.customSwitch),
                required(view, R.id.continueBtnHolder),
                required(view, R.id.circleProgressBarInf),
                required(view, R.id.termsofuse),
                required(view, R.id.restore),
                required(view, R.id.privacyPolicy),
                required(view, R.id.bottomText),
                required(view, R.id.googleError),
                required(view, R.id.container),
                required(view, R.id.footer)
            )
        }

        /**
         * findChildViewById returns null for an absent id. The thrown message carries the id's
         * resource name, so the log shows which view failed, and getResourceName itself throws
         * Resources.NotFoundException for an id with no name.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
