/*
 * Handles the primary button of two unrelated screens, choosing the branch by the constructor's
 * type value. Type 0 treats the fragment as a multi-selection onboarding step: it collects the
 * selected answers from the shared view model, sends one analytics event with them, and then
 * advances the flow in a coroutine. Any other type treats the fragment as a filter pack dialog and
 * resets its filter to a new PackFilter(0).
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import analytics.OnboardingAnalytics
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import cosplay.ai.sharevideo.bottomsheet.FilterPackDialogFragment
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import kotlinx.coroutines.launch

/**
 * The fragment must match the branch its type selects (type 0 needs an
 * OnboardingMultiSelectionFragment, any other type a FilterPackDialogFragment), or the cast in
 * onClick throws ClassCastException.
 */
class MultiSelectionClickListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> onNextClick(fragment as OnboardingMultiSelectionFragment)
            else -> onFilterPackClick(fragment as FilterPackDialogFragment)
        }
    }

    private fun onNextClick(fragment: OnboardingMultiSelectionFragment) {
        val viewModel = fragment.viewModel
        val userPropKey = fragment.stepData?.userPropKey ?: ""

        // indexes and paths of the selected answers of the step with this key
        val selectedIndexes = ArrayList<Int>()
        val selectedPaths = ArrayList<String>()
        // Every multi-selection step with a matching key is scanned, so a repeated key adds
        // answers from more than one step.
        viewModel.stepListData?.steps?.forEach { step ->
            if (step is OnboardingStepMultiSelectionData && step.userPropKey == userPropKey) {
                step.answers?.forEachIndexed { index, answer ->
                    if (answer.isSelected) {
                        val path = answer.path
                        // A selected answer without a path is dropped from both lists, which keeps
                        // them aligned by position; for example, selected answers 0 (path a), 2
                        // (no path) and 3 (path d) give indexes [0, 3] and paths [a, d].
                        if (path != null) {
                            selectedIndexes.add(index)
                            selectedPaths.add(path)
                        }
                    }
                }
            }
        }

        val stepData = fragment.stepData
        val questionId = stepData?.userPropKey ?: ""
        // The page number is the step index plus one, so index 0 and missing step data both report
        // page 1.
        val pageNumber = (stepData?.stepIndex ?: 0) + 1

        OnboardingAnalytics.sendMultiSelectionEvent(
            selectedPaths,
            selectedIndexes,
            questionId,
            pageNumber,
            "buttonClick",
        )

        // Navigation starts only after the event is sent, and it runs in the view's lifecycle
        // scope, so it is cancelled if the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.goToNextStep()
        }
    }

    private fun onFilterPackClick(fragment: FilterPackDialogFragment) {
        // The same new instance becomes currentFilter and is applied, so a later apply click
        // copies its values.
        val filter = PackFilter(0)
        fragment.currentFilter = filter
        fragment.updateFilter(filter)
    }
}
