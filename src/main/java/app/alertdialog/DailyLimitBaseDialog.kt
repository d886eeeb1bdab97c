package app.alertdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Same back-key blocking as the other base dialog, used by the daily limit dialog.
 */
class DailyLimitBaseDialog(context: Context) : Dialog(
    context, android.R.style.Theme_Translucent_NoTitleBar
) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed so the dialog can't be dismissed with it
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Key listeners are ignored so back-key dismissal cannot be restored from outside.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {}

    override fun onBackPressed() {}

}
