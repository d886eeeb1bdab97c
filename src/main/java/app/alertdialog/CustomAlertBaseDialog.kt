package app.alertdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Full-screen translucent dialog that cannot be closed with the back key; callers must dismiss it
 * themselves.
 */
class CustomAlertBaseDialog(context: Context) : Dialog(
    context, android.R.style.Theme_Translucent_NoTitleBar
) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed so the dialog can't be dismissed with it
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Key listeners are ignored so no caller can re-enable back-key dismissal.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {}
    override fun onBackPressed() {}

}
