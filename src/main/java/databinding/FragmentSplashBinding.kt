/*
 * Binds the splash screen's FrameLayout root and its one Lottie animation view. inflate defaults
 * to no parent and no attach, then passes the new tree to bind. bind throws a NullPointerException
 * naming the bgGif id if the animation view is absent. bgGif carries no @JvmField, so Java code
 * reads it through getBgGif().
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView

/**
 * View binding of layout/fragment_splash.
 */
class FragmentSplashBinding(
    private val rootView: FrameLayout,
    val bgGif: LottieAnimationView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSplashBinding {
            val view = inflater.inflate(R.layout.fragment_splash, parent, false)
            // With a null parent the safe call skips addView, even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentSplashBinding {
            return FragmentSplashBinding(
                view as FrameLayout,
                ViewBindings.findChildViewById(view, R.id.bgGif)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bgGif)),
            )
        }
    }
}
