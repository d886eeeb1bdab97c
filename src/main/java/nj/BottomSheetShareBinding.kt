/*
 * Binds the share bottom sheet. inflate builds it without attaching and adds it to parent only
 * when asked. bind casts the ConstraintLayout root and finds its RecyclerView through required.
 */
package nj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/dialog_bottom_sheet_share_view.
 */
class BottomSheetShareBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BottomSheetShareBinding {
            // Inflating with false keeps the parent's layout params and leaves attaching to the
            // addView below. A null parent means the view is never attached.
            val view = inflater.inflate(R.layout.dialog_bottom_sheet_share_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): BottomSheetShareBinding {
            return BottomSheetShareBinding(
                view as ConstraintLayout,
                required(view, R.id.recyclerView)
            )
        }

        /**
         * Throws with the missing id's resource name, so a broken layout fails at bind time.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
