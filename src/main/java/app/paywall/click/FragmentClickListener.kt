/*
 * Handles the confirming click for three screens, selected by type. Code 0 requests the
 * notification permission, logs it as allowed and dismisses the dialog. Code 1 opens support from
 * the hidden paywall. Any other value reports a close of the default paywall and sends its Closed
 * result. The fragment is cast without checking, so it must be the class that matches the type.
 */
package app.paywall.click

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import cosplay.ai.paywall.ui.paywallvariant.manager.presenter.DefaultPaywallFragment
import cosplay.ai.uimodule.extensions.debounceClick
import net.elvalia.analyticslib.eventbox.EventBox
import navigator.PaywallNavigator

class FragmentClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            NOTIFICATION_FRAGMENT -> {
                val notificationFr = fragment as NotificationPermissionFragment
                // If the fragment is no longer attached to an activity, no permission request is
                // made, but the event is still logged and the dialog is still dismissed.
                notificationFr.activity?.let {
                    // The request code is handed back to the activity's
                    // onRequestPermissionsResult, where it identifies this request among others.
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        REQUEST_CODE_POST_NOTIFICATIONS
                    )
                }
                EventBox.logEvent(
                    "notif_perm_action",
                    "is_allowed" to true
                )

                notificationFr.dismissAllowingStateLoss()
            }

            HIDDEN_PAYWALL_FRAGMENT -> {
                val hiddenPwFragment = fragment as HiddenPaywallFragment
                hiddenPwFragment.context?.let { PaywallNavigator.openSupport(it) }
            }

            else -> {
                val defaultPwFragment = fragment as DefaultPaywallFragment
                // The close event carries the origin, paywall and filter ids from the view model's
                // request data, and it is sent before the Closed result.
                defaultPwFragment.viewModel.paywallEvent.sendCloseEvent(
                    defaultPwFragment.viewModel.requestData.paywallOrigin.originId,
                    defaultPwFragment.viewModel.requestData.paywallID.paywallID,
                    defaultPwFragment.viewModel.requestData.filterID
                )
                defaultPwFragment.binding?.bottomText?.debounceClick(500)
                defaultPwFragment.sendResult(CosplayPaywallResultAction.Closed)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_POST_NOTIFICATIONS = 998877
        private const val NOTIFICATION_FRAGMENT = 0
        private const val HIDDEN_PAYWALL_FRAGMENT = 1
    }
}
