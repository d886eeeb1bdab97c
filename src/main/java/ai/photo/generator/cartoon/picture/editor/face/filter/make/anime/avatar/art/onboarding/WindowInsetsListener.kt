package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.b0_2
import androidx.core.view.t1_2
import com.elvalia.surveylibnew.newsurvey.util.extensions.dpToPx
import databinding.FragmentOnboardingBinding
import surveybinding.OnboardingSingleSelectionBinding

class WindowInsetsListener(
    val binding: x4.a_2,
    val type: Int
) : b0_2 {
    override fun a(v: View, insets: t1_2): t1_2 {
        when (type) {
            0 -> {
                val onboardingBinding = binding as FragmentOnboardingBinding
                // Mask 16 selects one inset type; its bottom value d becomes the bottom view's
                // margin.
                val systemInsets = insets.a(16)
                // Padding is cleared so the inset is applied once, through margins rather than
                // padding.
                v.setPadding(0, 0, 0, 0)
                val params = onboardingBinding.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = systemInsets.d
                // Reassigning the params is what triggers a relayout with the new margin.
                onboardingBinding.bottomView.layoutParams = params
            }
            else -> {
                val selectionBinding = binding as OnboardingSingleSelectionBinding
                val systemInsets = insets.a(16)
                v.setPadding(0, 0, 0, 0)
                val topParams = selectionBinding.topView.layoutParams as? ViewGroup.MarginLayoutParams
                if (topParams != null) {
                    // Top view sits 9dp below the top inset, e.g. 9dp plus a 24px status bar.
                    topParams.topMargin = dpToPx(9) + systemInsets.b
                    selectionBinding.topView.layoutParams = topParams
                }
                val bottomView = selectionBinding.bottomView
                val bottomParams = bottomView.layoutParams as? ViewGroup.MarginLayoutParams
                if (bottomParams != null) {
                    // Bottom view keeps 24dp above the bottom inset.
                    bottomParams.bottomMargin = dpToPx(24) + systemInsets.d
                    bottomView.layoutParams = bottomParams
                }
            }
        }
        // Returning this constant consumes the insets so child views don't apply them again.
        return t1_2.b
    }
}
