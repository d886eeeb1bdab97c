/*
 * Wraps a layout whose only exposed view is its ConstraintLayout root. No children are looked up,
 * so the binding just holds and returns that root.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/we_are_creating.
 */
class WeAreCreatingBinding(
    private val rootView: ConstraintLayout
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WeAreCreatingBinding {
            // The root's LayoutParams come from parent when one is given. The view joins parent
            // only when attachToParent is true.
            val view = inflater.inflate(R.layout.we_are_creating, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): WeAreCreatingBinding {
            // bind only casts: any ConstraintLayout is accepted whatever its children, and
            // anything else throws ClassCastException.
            return WeAreCreatingBinding(
                view as ConstraintLayout
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
