/*
 * Binds the onboarding screen: a ConstraintLayout root with a ViewPager2 of pages, a bottom
 * FrameLayout and a continue text. inflate creates it detached, adds it to parent only on request
 * and hands it to bind, which checks every id. The fields carry no @JvmField, so Java callers
 * reach them through getters.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

/**
 * View binding of layout/fragment_onboarding.
 */
class FragmentOnboardingBinding(
    private val rootView: ConstraintLayout,
    val viewPager: ViewPager2,
    val bottomView: FrameLayout,
    val continueButton: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOnboardingBinding {
            val view = inflater.inflate(R.layout.fragment_onboarding, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentOnboardingBinding {
            return FragmentOnboardingBinding(
                view as ConstraintLayout,
                required(view, R.id.viewPager),
                required(view, R.id.bottomView),
                required(view, R.id.continueButton),
            )
        }

        /**
         * Throws NullPointerException with the missing id's resource name; only children of the
         * root are searched.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
