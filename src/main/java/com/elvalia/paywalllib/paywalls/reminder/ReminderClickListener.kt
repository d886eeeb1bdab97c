/*
 * Handles back or close clicks for two screens, chosen by kind: 0 closes a ReminderPaywallFragment
 * and reports Closed, and any other value logs a shareBack event and navigates up from a
 * VideoShareFragment.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cosplay.ai.aiavatars.videoshare.VideoShareFragment

class ReminderClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is paired with another fragment type; like the
                // back-key listener, the close is skipped while processing.
                val reminderFragment = fragment as ReminderPaywallFragment
                if (!reminderFragment.viewModel.isProcessing) {
                    reminderFragment.viewModel.closePaywall()
                    reminderFragment.sendResult(ReminderPaywallResultAction.Closed)
                }
            }
            else -> {
                val shareFragment = fragment as VideoShareFragment
                shareFragment.getViewModel().eventTracker.sendEvent("shareBack")
                // The event is sent before navigating up, while the fragment is still attached.
                shareFragment.findNavController().navigateUp()
            }
        }
    }
}
