/*
 * Binds a banner's title and explanation texts. Unlike the other bindings, inflate puts the
 * layout's views straight into parent and then binds parent itself. parent must therefore be a
 * ConstraintLayout that ends up holding both ids.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/edit_banner.
 */
class EditBannerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvBannerTitle: TextView,
    @JvmField val tvBannerExp: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditBannerBinding {
            // Passing a parent without an attach flag attaches the inflated content to it.
            inflater.inflate(R.layout.edit_banner, parent)
            return bind(parent)
        }

        /**
         * bind accepts only a ConstraintLayout; any other view throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): EditBannerBinding {
            return EditBannerBinding(
                view as ConstraintLayout,
                required(view, R.id.tvBannerTitle),
                required(view, R.id.tvBannerExp)
            )
        }

        /**
         * A missing id throws NullPointerException naming the resource.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
