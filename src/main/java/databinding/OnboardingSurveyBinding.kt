/*
 * Binds the onboarding survey screen, a FrameLayout that holds one ViewPager2. Only bind exists:
 * it takes an inflated view, casts its root and fetches the pager with requireChild.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/**
 * View binding of layout/fragment_onboarding_survey.
 */
class OnboardingSurveyBinding(
    private val rootView: FrameLayout,
    val pager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): OnboardingSurveyBinding =
            OnboardingSurveyBinding(view as FrameLayout, view.requireChild(R.id.pager))
    }
}
