/*
 * Exposes a SwitchCompat named cSwitch placed into a caller-supplied ConstraintLayout. inflate
 * adds the static layout's views to that parent and then binds the parent itself, not a fresh
 * root.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/view_switch_open_close_static.
 */
class ViewSwitchOpenCloseStaticBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cSwitch: SwitchCompat
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewSwitchOpenCloseStaticBinding {
            // The views are attached at once and the parent becomes the binding root. Calling
            // inflate twice on one parent adds the views twice, and the lookup returns the first
            // cSwitch it reaches.
            inflater.inflate(R.layout.view_switch_open_close_static, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): ViewSwitchOpenCloseStaticBinding {
            // The cast requires a ConstraintLayout; any other ViewGroup throws ClassCastException
            // before cSwitch is searched.
            return ViewSwitchOpenCloseStaticBinding(
                view as ConstraintLayout,
                required(view, R.id.cSwitch)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
