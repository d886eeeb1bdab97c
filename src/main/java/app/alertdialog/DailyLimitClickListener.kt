/*
 * On a tap, disables the dialog's button so that further taps do nothing. It then invokes the
 * owner's current callback.
 */
package app.alertdialog

import android.view.View
import nj.DailyLimitExceededDialogBinding

class DailyLimitClickListener(
    val binding: DailyLimitExceededDialogBinding,
    val owner: DailyLimitExceededDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.positiveBt.isEnabled = false
        owner.positiveCallback?.invoke()
    }
}
