/*
 * One flag in the private preferences file dialogslib_rate drives both calls. b writes it before
 * showing the dialog, so it counts as shown even if the user leaves without rating.
 */
package com.elvalia.dialogslib.rate

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment

/**
 * Asks for a rating once: [a] tells whether the rate dialog is still to be shown, [b] shows it and
 * remembers that it was, so later saves don't ask again.
 */
object RateDialogHelper {

    private const val PREFS_NAME = "dialogslib_rate"
    private const val KEY_RATE_DIALOG_SHOWN = "KEY_RATE_DIALOG_SHOWN"
    private const val TAG = "RateDialogFragment"

    fun a(context: Context): Boolean =
        !context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_RATE_DIALOG_SHOWN, false)

    /** Shows the dialog; [onFiveStar] runs when the user submits five stars. */
    fun b(context: Context, fragmentManager: FragmentManager, onFiveStar: () -> Unit) {
        // Once the host saved its state the dialog can't show; the ask is kept for a later save.
        if (fragmentManager.isStateSaved) return
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a call to a right after returns false.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_RATE_DIALOG_SHOWN, true)
            .apply()
        RateDialogFragment().apply {
            onFiveStarCallback = onFiveStar
        }.show(fragmentManager, TAG)
    }
}
