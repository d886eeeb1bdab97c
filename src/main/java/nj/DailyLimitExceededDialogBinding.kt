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
 * View binding of layout/dialog_daily_limit_exceeded.
 */
class DailyLimitExceededDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val forceUpdateImage: ImageView,
    @JvmField val headerWE: TextView,
    @JvmField val expWE: TextView,
    @JvmField val positiveBt: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DailyLimitExceededDialogBinding {
            val view = inflater.inflate(R.layout.dialog_daily_limit_exceeded, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DailyLimitExceededDialogBinding {
            return DailyLimitExceededDialogBinding(
                view as ConstraintLayout,
                required(view, R.id.forceUpdateImage),
                required(view, R.id.headerWE),
                required(view, R.id.expWE),
                required(view, R.id.positiveBt)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
