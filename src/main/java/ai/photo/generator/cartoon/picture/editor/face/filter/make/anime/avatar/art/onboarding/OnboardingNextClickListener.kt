/*
 * Click handler for the onboarding continue button. On page index 2 it plays the button's click
 * animation and completes onboarding. On any other page it increments the shared pageCount, logs a
 * view event with the new count, and advances onboardingFragment.currentPage by one. The pager
 * moves there either by an animated scroll or by setting its current item directly.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import cosplay.ai.uimodule.extensions.ScrollEndListener
import cosplay.ai.uimodule.extensions.ScrollUpdateListener
import cosplay.ai.uimodule.extensions.animateClick
import kotlin.jvm.internal.Ref

internal class OnboardingNextClickListener(
    private val onboardingFragment: OnboardingFragment,
    private val pageCount: Ref.IntRef,
    private val animate: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Index 2 is treated as the last page, and no counter increment or view event happens
        // there.
        if (onboardingFragment.currentPage == 2) {
            onboardingFragment.binding?.continueButton?.animateClick(500L)
            onboardingFragment.onBoardingCompleted()
            return
        }

        // pageCount is a shared reference passed in by the creator, so the count persists across
        // clicks and the creator sees the same value.
        pageCount.element++
        onboardingFragment.viewModel.eventLogger.sendOnbViewEvent(pageCount.element)

        if (animate) {
            onboardingFragment.binding?.continueButton?.animateClick(550L)
            onboardingFragment.binding?.viewPager?.let { pager: ViewPager2 ->
                // Scrolls by whole page widths from the current item to the next page
                ValueAnimator.ofInt(0, pager.width * (++onboardingFragment.currentPage - pager.currentItem)).apply {
                    addUpdateListener(ScrollUpdateListener(Ref.IntRef(), pager))
                    addListener(ScrollEndListener(pager))
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 500L
                    start()
                }
            }
        } else {
            // The prefix increment stores the new page in currentPage before the pager is moved to
            // it.
            onboardingFragment.binding?.viewPager?.currentItem = ++onboardingFragment.currentPage
        }
    }
}
