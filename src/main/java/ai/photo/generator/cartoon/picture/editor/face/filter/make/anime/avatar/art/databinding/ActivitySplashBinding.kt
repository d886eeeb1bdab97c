/*
 * Binds the splash layout's root frame and its fragment container. inflate builds the view and
 * passes it to bind, which checks that the container is present.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/activity_splash.
 */
class ActivitySplashBinding(
    private val rootView: FrameLayout,
    val containerSplash: FragmentContainerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySplashBinding {
            // The view is inflated without attaching, so the parent's layout params still apply.
            // It is added only when asked, and never when the parent is null.
            val view = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivitySplashBinding {
            // The root must be a FrameLayout or the cast throws ClassCastException. A missing
            // container throws NullPointerException naming its resource id.
            return ActivitySplashBinding(
                view as FrameLayout,
                ViewBindings.findChildViewById(view, R.id.containerSplash)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.containerSplash)),
            )
        }
    }
}
