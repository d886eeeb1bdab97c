/*
 * Holds the loading dialog's ConstraintLayout root with its positive button text, done icon,
 * explanation text and counter text. There is no inflate or bind, and getRoot returns exactly the
 * root given to the constructor.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/custom_loading_dialog, built by ProgressDialog from its looked-up views.
 */
class ProgressDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val positiveButton: TextView,
    @JvmField val doneIcon: AppCompatImageView,
    @JvmField val expText: TextView,
    @JvmField val counterText: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
