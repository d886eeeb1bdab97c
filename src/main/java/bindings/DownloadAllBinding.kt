/*
 * Binds a section row: a FrameLayout root holding one TextView, tvSection. inflate takes all three
 * arguments, with no defaults. It inflates the row unattached, adds it to parent only when asked,
 * then binds it.
 */
package bindings

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/row_download_all_images.
 */
class DownloadAllBinding(
    private val rootView: FrameLayout,
    @JvmField val tvSection: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DownloadAllBinding {
            // Inflating unattached keeps root as the row rather than the parent, so bind receives
            // the FrameLayout it casts.
            val root = inflater.inflate(R.layout.row_download_all_images, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DownloadAllBinding = DownloadAllBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById<TextView>(view, R.id.tvSection)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSection))
        )
    }
}
