/*
 * Opens the support screen with the fragment's context, and does nothing when the fragment has no
 * context.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import navigator.PaywallNavigator

class ReminderSupportClickListener(private val fragment: ReminderPaywallFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.context?.let {
            PaywallNavigator.openSupport(it)
        }
    }
}
