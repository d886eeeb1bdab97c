/*
 * Binds the profile selector dialog's layout to typed fields. inflate always inflates the layout
 * unattached and then hands the view to bind. bind casts the root and looks up each required child
 * by id.
 */
package cosplay.ai.uimodule.databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/dialog_bottom_sheet_profile_selector.
 */
class DialogBottomSheetProfileSelectorBinding(
    private val rootView: ConstraintLayout,
    @JvmField val listView: RecyclerView,
    @JvmField val continueBtn: TextView,
    @JvmField val explanationText: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogBottomSheetProfileSelectorBinding {
            // Inflating with false lets bind receive the layout's own root rather than the parent.
            val view = inflater.inflate(R.layout.dialog_bottom_sheet_profile_selector, parent, false)
            // With a null parent, nothing is attached even when attaching was requested.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogBottomSheetProfileSelectorBinding {
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return DialogBottomSheetProfileSelectorBinding(
                view as ConstraintLayout,
                required(view, R.id.listView),
                required(view, R.id.continueBtn),
                required(view, R.id.explanationText)
            )
        }

        /**
         * Fails fast with the missing id's resource name instead of returning a null view.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
