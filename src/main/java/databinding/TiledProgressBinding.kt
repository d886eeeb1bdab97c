/*
 * Offers only bind: it wraps a view the caller already inflated and exposes two TextViews,
 * cancelButton and proBanner, found beneath it.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/tiled_process_view.
 */
class TiledProgressBinding(
    private val rootView: View,
    @JvmField val cancelButton: TextView,
    @JvmField val proBanner: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): TiledProgressBinding {
            // Lookups run in argument order, so when both ids are missing the exception names
            // cancelButton. A root that is not a ViewGroup fails the same way.
            return TiledProgressBinding(
                view as View,
                required(view, R.id.cancelButton),
                required(view, R.id.proBanner)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
