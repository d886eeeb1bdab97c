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
 * View binding of layout/row_bottom_sheet_share_item.
 */
class BottomSheetShareItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val typeText: TextView,
    @JvmField val background: ConstraintLayout
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BottomSheetShareItemBinding {
            val view = inflater.inflate(R.layout.row_bottom_sheet_share_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): BottomSheetShareItemBinding {
            return BottomSheetShareItemBinding(
                view as ConstraintLayout,
                required(view, R.id.image),
                required(view, R.id.typeText),
                view
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
