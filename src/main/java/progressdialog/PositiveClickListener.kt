/*
 * Disables the positive button first so repeat taps do nothing, then runs the caller's callback
 * and dismisses the dialog.
 */
package progressdialog

import android.view.View

internal class PositiveClickListener(
    private val dialog: ProgressDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.binding.positiveButton.isEnabled = false
        dialog.positiveClickListener?.invoke()
        dialog.dismissDialog()
    }
}
