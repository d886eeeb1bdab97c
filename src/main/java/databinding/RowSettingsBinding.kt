/*
 * Gives typed access to a settings row: a header TextView, a right arrow ImageView and a View
 * called dashScrim, with the root exposed twice, as root and as settingsRow. inflate has no
 * default arguments, so every caller passes parent and attachToParent; it then hands the new view
 * to bind.
 */
package databinding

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
 * View binding of layout/row_settings.
 */
class RowSettingsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val settingsRow: ConstraintLayout,
    @JvmField val headerSettings: TextView,
    @JvmField val rightArrow: ImageView,
    @JvmField val dashScrim: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowSettingsBinding {
            // The parent only supplies LayoutParams here; the row joins it when attachToParent is
            // true.
            val view = inflater.inflate(R.layout.row_settings, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RowSettingsBinding {
            // settingsRow is the cast root itself, not a lookup. findChildViewById only searches
            // descendants, so it would never match the root's own id.
            return RowSettingsBinding(
                view as ConstraintLayout,
                view,
                required(view, R.id.headerSettings),
                required(view, R.id.rightArrow),
                required(view, R.id.dashScrim)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
