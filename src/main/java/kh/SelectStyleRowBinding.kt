/*
 * Binds the horizontal style row over a FrameLayout root: a video player, a round thumbnail, a
 * type label and a pro badge. inflate builds the row without attaching it and passes it to bind.
 * bind casts the root and resolves each child through required.
 */
package kh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.CircleImageView

/**
 * View binding of layout/row_select_style_giff_horizontal.
 */
class SelectStyleRowBinding(
    private val rootView: FrameLayout,
    @JvmField val videoPlayer: PlayerView,
    @JvmField val imageThumb: CircleImageView,
    @JvmField val typeText: TextView,
    @JvmField val proImage: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectStyleRowBinding {
            // Passing false lets the parent supply layout params without attaching. The explicit
            // addView then follows attachToParent, and a null parent leaves the row detached.
            val root = inflater.inflate(R.layout.row_select_style_giff_horizontal, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SelectStyleRowBinding = SelectStyleRowBinding(
            view as FrameLayout,
            required(view, R.id.videoPlayer),
            required(view, R.id.imageThumb),
            required(view, R.id.typeText),
            required(view, R.id.proImage)
        )

        /**
         * Fails at bind time with the id's resource name when a child is absent, rather than
         * crashing later on a null view.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
