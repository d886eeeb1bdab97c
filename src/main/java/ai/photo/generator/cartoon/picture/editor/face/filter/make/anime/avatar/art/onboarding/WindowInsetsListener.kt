/*
 * Moves window insets from padding into margins for one of two layouts. type 0 expects a
 * FragmentOnboardingBinding; any other value expects an OnboardingSingleSelectionBinding, and a
 * mismatch throws on the cast. Returning CONSUMED keeps the insets from reaching child views.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.elvalia.surveylibnew.newsurvey.util.extensions.dpToPx
import databinding.FragmentOnboardingBinding
import surveybinding.OnboardingSingleSelectionBinding

class WindowInsetsListener(
    val binding: ViewBinding,
    val type: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            0 -> {
                val onboardingBinding = binding as FragmentOnboardingBinding
                // Mask 16 selects one inset type; its bottom value becomes the bottom view's
                // margin.
                val systemInsets = insets.getInsets(16)
                // Padding on v is zeroed so the inset shows up only as the margin set below.
                v.setPadding(0, 0, 0, 0)
                val params = onboardingBinding.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = systemInsets.bottom
                // Assigning layoutParams back requests a new layout; changing the object alone
                // would not.
                onboardingBinding.bottomView.layoutParams = params
            }
            else -> {
                val selectionBinding = binding as OnboardingSingleSelectionBinding
                val systemInsets = insets.getInsets(16)
                v.setPadding(0, 0, 0, 0)
                // With as?, parameters without margins are skipped silently rather than throwing.
                val topParams = selectionBinding.topView.layoutParams as? ViewGroup.MarginLayoutParams
                if (topParams != null) {
                    // Converted 9 dp plus the top inset; for example, if dpToPx gives 18 px and
                    // the inset is 48, topMargin becomes 66.
                    topParams.topMargin = 9.dpToPx + systemInsets.top
                    selectionBinding.topView.layoutParams = topParams
                }
                val bottomView = selectionBinding.bottomView
                val bottomParams = bottomView.layoutParams as? ViewGroup.MarginLayoutParams
                if (bottomParams != null) {
                    // Same rule at the bottom with a 24 dp base added to the bottom inset.
                    bottomParams.bottomMargin = 24.dpToPx + systemInsets.bottom
                    bottomView.layoutParams = bottomParams
                }
            }
        }
        return WindowInsetsCompat.CONSUMED
    }
}
