/*
 * Gives typed access to a switch row with a SwitchCompat and two TextViews, txtOn and txtOff,
 * under a ConstraintLayout root. Unlike the other switch bindings, inflate creates its own root
 * and only optionally attaches it, so the caller's parent may be any ViewGroup.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/view_switch_open_close_text.
 */
class ViewSwitchOpenCloseTextBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cSwitch: SwitchCompat,
    @JvmField val txtOn: TextView,
    @JvmField val txtOff: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ViewSwitchOpenCloseTextBinding {
            // A non-null parent supplies LayoutParams. The view is added when attachToParent is
            // true, and the default arguments return a detached row.
            val view = inflater.inflate(R.layout.view_switch_open_close_text, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ViewSwitchOpenCloseTextBinding {
            return ViewSwitchOpenCloseTextBinding(
                view as ConstraintLayout,
                required(view, R.id.cSwitch),
                required(view, R.id.txtOn),
                required(view, R.id.txtOff)
            )
        }

        /**
         * Lookups run in argument order, so with several ids missing the error names cSwitch
         * first.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
