/*
 * Gives typed access to a FrameLayout screen with a CustomToolbar, a media3 PlayerView, a continue
 * TextView and a FrameLayout named loadingLayout. inflate optionally attaches the new tree, then
 * passes it to bind, which looks each child up with findViewById.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/welcome_video.
 */
class WelcomeVideoBinding(
    private val rootView: FrameLayout,
    @JvmField val customToolbar: cosplay.ai.uimodule.toolbar.CustomToolbar,
    @JvmField val paywallVideo: androidx.media3.ui.PlayerView,
    @JvmField val continueBtn: android.widget.TextView,
    @JvmField val loadingLayout: android.widget.FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Delegates with a null parent and no attach, so the returned root is detached and gets no
         * LayoutParams from its layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WelcomeVideoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WelcomeVideoBinding {
            val root = inflater.inflate(R.layout.welcome_video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id returns null and the non-null parameter throws NullPointerException. A
         * child of another type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): WelcomeVideoBinding = WelcomeVideoBinding(
            view as FrameLayout,
            view.findViewById(R.id.customToolbar),
            view.findViewById(R.id.paywallVideo),
            view.findViewById(R.id.continueBtn),
            view.findViewById(R.id.loadingLayout)
        )
    }
}
