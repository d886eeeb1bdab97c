/*
 * Binds a history list row: a LinearLayout with an image, a title, a status text and an option
 * button. inflate makes the row and adds it to parent only when asked, and bind pulls the four
 * children by id.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/row_history_item.
 */
class RowHistoryItemBinding(
    private val rootView: LinearLayout,
    @JvmField val image: ImageView,
    @JvmField val title: TextView,
    @JvmField val status: TextView,
    @JvmField val optionButton: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowHistoryItemBinding {
            val root = inflater.inflate(R.layout.row_history_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The !! on each lookup throws a plain NullPointerException for an absent id, so the
         * message does not say which view was missing.
         */
        @JvmStatic
        fun bind(view: View): RowHistoryItemBinding = RowHistoryItemBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.image)!!,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.status)!!,
            ViewBindings.findChildViewById(view, R.id.optionButton)!!
        )
    }
}
