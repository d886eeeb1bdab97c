/*
 * Window-insets listener for the onboarding image screen. It clears the view's own padding and
 * sets the bottom margin of binding.space to the bottom system-gesture inset. It then returns
 * CONSUMED, so child views receive no insets.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import databinding.FragmentOnboardingImageBinding

internal class OnboardingInsetsListener(private val binding: FragmentOnboardingImageBinding) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val gestureInset = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
        v.setPadding(0, 0, 0, 0)
        val params = binding.space.layoutParams as ConstraintLayout.LayoutParams
        // The bottom space sits above the system gesture area.
        params.bottomMargin = gestureInset.bottom
        // Reassigning layoutParams makes the view lay out again; changing the margin on the
        // existing object alone would not.
        binding.space.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }
}
