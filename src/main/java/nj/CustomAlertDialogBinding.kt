package nj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/custom_alert_dialog.
 */
class CustomAlertDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val headerWE: TextView,
    @JvmField val expWE: TextView,
    @JvmField val positiveBt: TextView,
    @JvmField val negativebt: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CustomAlertDialogBinding {
            val view = inflater.inflate(R.layout.custom_alert_dialog, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CustomAlertDialogBinding {
            return CustomAlertDialogBinding(
                view as ConstraintLayout,
                required(view, R.id.image),
                required(view, R.id.headerWE),
                required(view, R.id.expWE),
                required(view, R.id.positiveBt),
                required(view, R.id.negativebt)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
