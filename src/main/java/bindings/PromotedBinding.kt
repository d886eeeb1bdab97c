/*
 * Binds a promo row: a LinearLayout root with a section TextView, four CircleImageViews from
 * image1 to image4 and a tvButton TextView. inflate creates the row unattached and adds it only on
 * request. bind casts the root and resolves all six children through required before any field
 * exists.
 */
package bindings

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_promoted_info.
 */
class PromotedBinding(
    private val rootView: LinearLayout,
    @JvmField val tvSection: TextView,
    @JvmField val image1: CircleImageView,
    @JvmField val image2: CircleImageView,
    @JvmField val image3: CircleImageView,
    @JvmField val image4: CircleImageView,
    @JvmField val tvButton: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromotedBinding {
            // attachToRoot stays false so the returned view is the row itself; with true, inflate
            // would return the parent and the LinearLayout cast in bind would fail.
            val root = inflater.inflate(R.layout.row_promoted_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PromotedBinding = PromotedBinding(
            view as LinearLayout,
            required(view, R.id.tvSection),
            required(view, R.id.image1),
            required(view, R.id.image2),
            required(view, R.id.image3),
            required(view, R.id.image4),
            required(view, R.id.tvButton)
        )

        /**
         * T is inferred from the constructor parameter in the same position. An absent id throws
         * NullPointerException carrying its resource name, so every child is guaranteed once bind
         * returns.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
