/*
 * Click listener that dispatches on kind to a dialog's negative callback.
 */
package cosplay.ai.aiavatars.steps.selectprop.adapter

import android.view.View
import app.alertdialog.CustomAlertDialog

/**
 * One listener for several negative actions; kind selects which one runs (1: the alert dialog's
 * negative button).
 */
class NegativeClickListener(
    private val kind: Int,
    private val target: Any,
    private val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // For kind 1, owner must be a CustomAlertDialog. A null callback does nothing, and
            // other kinds do nothing.
            1 -> (owner as CustomAlertDialog).negativeCallback?.invoke()
        }
    }
}
