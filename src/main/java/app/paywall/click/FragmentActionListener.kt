/*
 * Handles the dismiss-style click for three screens, chosen by the constructor's type code. Code 0
 * logs a declined notification permission and dismisses that dialog. Code 1 closes the hidden
 * paywall. Any other value turns off the default paywall's custom switch. Each branch casts target
 * without checking, so a target that does not match the type throws ClassCastException.
 */
package app.paywall.click

import android.view.View
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import net.elvalia.analyticslib.eventbox.EventBox
import databinding.DefaultPaywallBinding

class FragmentActionListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            NOTIFICATION_FRAGMENT -> {
                val fragment = target as NotificationPermissionFragment
                EventBox.logEvent(
                    "notif_perm_action",
                    "is_allowed" to false
                )
                fragment.dismissAllowingStateLoss()
            }

            HIDDEN_PAYWALL_FRAGMENT -> {
                val pwFragment = target as HiddenPaywallFragment
                // While the view model reports processing, the click is ignored, so the paywall
                // cannot close mid-operation. Otherwise the close is reported and then the Closed
                // result is sent.
                if (pwFragment.viewModel.isProcessing.not()) {
                    pwFragment.viewModel.notify("proClose")
                    pwFragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }

            else -> {
                val binding = target as DefaultPaywallBinding
                binding.customSwitch.setChecked(false)
            }
        }
    }

    companion object {
        private const val NOTIFICATION_FRAGMENT = 0
        private const val HIDDEN_PAYWALL_FRAGMENT = 1
    }
}
