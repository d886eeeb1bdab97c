/*
 * Binds the paywall error layout's image and its positive button text. bind takes a view inflated
 * elsewhere and keeps it as the root without requiring any layout class. It resolves both children
 * through required, which throws a NullPointerException named by the first absent id.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/layout_paywall_error.
 */
class PaywallErrorBinding(
    private val rootView: View,
    @JvmField val forceUpdateImage: ImageView,
    @JvmField val positiveBt: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PaywallErrorBinding {
            return PaywallErrorBinding(
                view as View,
                required(view, R.id.forceUpdateImage),
                required(view, R.id.positiveBt)
            )
        }

        /**
         * Returns the child typed by the constructor slot that the call fills.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
