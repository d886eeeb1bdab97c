/*
 * Consumes back-key presses on the reminder paywall; when no operation is running it closes the
 * paywall and reports Closed to the fragment.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.KeyEvent
import android.view.View

class ReminderBackKeyListener(private val fragment: ReminderPaywallFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (!fragment.viewModel.isProcessing) {
                fragment.viewModel.closePaywall()
                fragment.sendResult(ReminderPaywallResultAction.Closed)
            }
            // Back ACTION_DOWN is claimed even while processing, so the press never reaches other
            // handlers; every other key returns false.
            return true
        }
        return false
    }
}
