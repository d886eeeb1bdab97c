/*
 * Binds a result tile: a FrameLayout root holding the CircleImageView image and the shareButton
 * ImageView. inflate builds it unattached and attaches it only on request. bind casts the root and
 * fetches both children through required, failing at once if either is absent.
 */
package bindings

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_result_item.
 */
class ResultItemBinding(
    private val rootView: FrameLayout,
    @JvmField val image: CircleImageView,
    @JvmField val shareButton: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultItemBinding {
            // Unattached inflation keeps root as the FrameLayout that bind casts; a null parent
            // with attachToParent true just skips the add.
            val root = inflater.inflate(R.layout.row_result_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ResultItemBinding = ResultItemBinding(
            view as FrameLayout,
            required(view, R.id.image),
            required(view, R.id.shareButton)
        )

        /**
         * Shared lookup for both children: the view type comes from the matching constructor
         * parameter, and a missing id throws NullPointerException with its resource name.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
