/*
 * Turns window insets into margins for a multi-selection layout instead of padding. It removes the
 * root view's padding, sets the title's top margin to the top inset plus 9.dpToPx and the next
 * button's bottom margin to the bottom inset plus 24.dpToPx, then consumes the insets.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.surveylibnew.newsurvey.util.extensions.dpToPx
import databinding.FragmentOnboardingMultiSelectionBinding

class WindowInsetsPaddingListener(private val binding: FragmentOnboardingMultiSelectionBinding) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(16)

        view.setPadding(0, 0, 0, 0)

        (binding.textTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = insets.top + 9.dpToPx
            binding.textTitle.layoutParams = it
        }

        val buttonNext = binding.buttonNext
        (buttonNext.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // For a bottom inset of 48 px, the margin becomes 48 plus the pixel value of
            // 24.dpToPx.
            it.bottomMargin = insets.bottom + 24.dpToPx
            buttonNext.layoutParams = it
        }

        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
