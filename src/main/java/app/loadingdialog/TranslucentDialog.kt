package app.loadingdialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity

/**
 * Full-screen translucent dialog that ignores the back key and any key listener.
 */
class TranslucentDialog : Dialog {
    constructor(context: FragmentActivity) : super(context, android.R.style.Theme_Translucent_NoTitleBar) {}

    // Consumes the back key so the dialog cannot be dismissed with it.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is reported as handled without reaching super, so it never dismisses the dialog.
        return event.keyCode == KeyEvent.KEYCODE_BACK ||
                super.dispatchKeyEvent(event)
    }

    /**
     * Dropped so no caller can install a listener that reacts to keys.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        // no-op
    }

    override fun onBackPressed() {
        // no-op
    }
}
