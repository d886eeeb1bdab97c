/*
 * Builds a full-screen dialog from the inflated WeAreCreatingBinding layout that cannot be
 * cancelled by the user; callers show and dismiss it through the exposed dialog field.
 */
package app.loadingdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import databinding.WeAreCreatingBinding

class WeAreCreatingDialog(context: FragmentActivity) {
    val dialog: TranslucentDialog
    init{
        this.dialog = TranslucentDialog(context)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setContentView(WeAreCreatingBinding.inflate(LayoutInflater.from(dialog.context)).root)
        // Together with TranslucentDialog's back-key handling, these settings stop both back
        // presses and outside touches from closing the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }
}
