/*
 * Opens the terms page with the fragment's context, skipped when the fragment has no context.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import legal.LegalPageLauncher

class ReminderTermsClickListener(private val fragment: ReminderPaywallFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.context?.let { LegalPageLauncher.openTerms(it) }
    }
}
