/*
 * Handles the secondary button of the same two screens, chosen by the type value. With type 0 it
 * skips a multi-selection onboarding step: it sends a skip event with no selections, clears the
 * step's answers in the view model and in the list adapter, and then moves to the next step. Any
 * other type applies the filter pack dialog's current filter, if a listener is set, and then
 * closes the dialog.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import analytics.OnboardingAnalytics
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cosplay.ai.sharevideo.bottomsheet.FilterPackDialogFragment
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import kotlinx.coroutines.launch

class MultiSelectionSkipClickListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> onSkipClick(fragment as OnboardingMultiSelectionFragment)
            else -> onApplyClick(fragment as FilterPackDialogFragment)
        }
    }

    private fun onSkipClick(fragment: OnboardingMultiSelectionFragment) {
        val stepData = fragment.stepData
        val questionId = stepData?.userPropKey ?: ""
        val pageNumber = (stepData?.stepIndex ?: 0) + 1

        OnboardingAnalytics.sendMultiSelectionEvent(
            null,
            null,
            questionId,
            pageNumber,
            "skip",
        )

        // Both the view model and the adapter are cleared, so the stored answers and the visible
        // checked state match.
        fragment.viewModel.clearSelections(fragment.stepData?.userPropKey ?: "")
        fragment.selectionAdapter().clearSelection()

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.goToNextStep()
        }
    }

    private fun onApplyClick(fragment: FilterPackDialogFragment) {
        // currentFilter must be non-null whenever a listener is set, or the !! throws; with no
        // listener, the filter is never read.
        fragment.listener?.let { listener ->
            val filter = fragment.currentFilter!!
            // The listener gets a new PackFilter built from the current filter's ten values, not
            // the dialog's own instance.
            listener.onFilterPackSelected(
                PackFilter(
                    filter.brightness,
                    filter.contrast,
                    filter.saturation,
                    filter.exposure,
                    filter.temperature,
                    filter.tint,
                    filter.highlights,
                    filter.shadows,
                    filter.vignette,
                    filter.toneCurve,
                )
            )
        }
        // The dialog is dismissed whether or not a listener received a filter.
        fragment.dismiss()
    }
}
