/*
 * Binds one row of the profile dialog to its icon, text and pro image views. Both entry points end
 * in bind, so inflate and bind apply the same checks.
 */
package cosplay.ai.uimodule.databinding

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
 * View binding of layout/row_item_bottom_sheet_profile_dialog.
 */
class RowItemBottomSheetProfileDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val icTextStart: ImageView,
    @JvmField val textViewRow: TextView,
    @JvmField val proImage: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RowItemBottomSheetProfileDialogBinding {
            // The row is always inflated detached and any attaching happens next, so the returned
            // root is the row itself.
            val view = inflater.inflate(R.layout.row_item_bottom_sheet_profile_dialog, parent, false)
            // A null parent makes the attach request a no-op.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RowItemBottomSheetProfileDialogBinding {
            // A row whose root is not a ConstraintLayout throws ClassCastException here.
            return RowItemBottomSheetProfileDialogBinding(
                view as ConstraintLayout,
                required(view, R.id.icTextStart),
                required(view, R.id.textViewRow),
                required(view, R.id.proImage)
            )
        }

        /**
         * Any absent child raises NullPointerException naming that id's resource, so renaming an
         * id in the layout fails at bind time.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
