package forceupdate.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * [Dialog] that ignores the back key and any key listener set on it.
 */
class NonCancelableDialog internal constructor(context: Context, theme: Int) :
    Dialog(context, theme) {
    /**
     * Back key events are consumed before any key listener or onBackPressed sees them; every other
     * key passes through.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Block back button key event.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Dropping the listener means no caller can bring back back-key handling through a key
     * listener.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        // Ignored.
    }

    // Ignore back key.
    override fun onBackPressed() {
        // Do nothing.
    }
}
