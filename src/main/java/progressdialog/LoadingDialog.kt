/*
 * A full-screen, translucent, untitled dialog that the back key cannot close. Back key events are
 * swallowed, onBackPressed does nothing, and any key listener passed in is dropped.
 */
package progressdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

internal class LoadingDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key as consumed, so no default back handling runs.
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
    }

    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
    }
}
