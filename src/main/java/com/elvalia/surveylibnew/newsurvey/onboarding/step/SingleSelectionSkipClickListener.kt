/*
 * Handles the skip button of a single-selection onboarding step. It sends a skip event with no
 * selection or answer number, clears the step's answers in both the view model and the adapter,
 * then advances to the next step in the view's lifecycle scope.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import analytics.OnboardingAnalytics
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SingleSelectionSkipClickListener(
    private val fragment: OnboardingSingleSelectionFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val stepData = fragment.stepData
        val questionId = stepData?.userPropKey ?: ""
        val pageNumber = (stepData?.stepIndex ?: 0) + 1

        OnboardingAnalytics.sendSingleSelectionEvent(
            pageNumber,
            null,
            null,
            questionId,
            "skip",
        )

        // Clearing happens after the event is sent, so the event never carries a selection.
        fragment.viewModel.clearSelections(fragment.stepData?.userPropKey ?: "")
        fragment.selectionAdapter().clearSelection()

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.goToNextStep()
        }
    }
}
