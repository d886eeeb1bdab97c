/*
 * Binds the promotion paywall row, a FrameLayout holding one icon. Both inflate and bind end in
 * bind, which casts the root and finds the icon through required.
 */
package kh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/row_select_promotion_paywall.
 */
class PromotionPaywallRowBinding(
    private val rootView: FrameLayout,
    @JvmField val icon: ImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromotionPaywallRowBinding {
            // Inflates without attaching so the parent still supplies layout params, then adds the
            // view only when asked. With a null parent nothing is attached.
            val root = inflater.inflate(R.layout.row_select_promotion_paywall, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PromotionPaywallRowBinding =
            PromotionPaywallRowBinding(view as FrameLayout, required(view, R.id.icon))

        /**
         * Throws with the missing id's resource name, so a layout that lost the view fails at bind
         * time.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
