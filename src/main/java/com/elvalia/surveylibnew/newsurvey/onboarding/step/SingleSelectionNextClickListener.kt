/*
 * Handles the next button of a single-selection onboarding step. It finds the first selected
 * answer for the fragment's key in the shared view model. On the gender question it stores the
 * gender mapped from that answer's path in the view model, then sends an analytics event with the
 * answer's path and its one-based number. Navigation to the next step runs last, in the view's
 * lifecycle scope.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import analytics.OnboardingAnalytics
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elvalia.surveylibnew.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.GenderType
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import kotlinx.coroutines.launch

class SingleSelectionNextClickListener(
    private val fragment: OnboardingSingleSelectionFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val userPropKey = fragment.stepData?.userPropKey ?: ""

        val clickedStep = findSelectedAnswer(viewModel, userPropKey)

        // stores the chosen gender when this step is the gender question
        val genderViewModel = fragment.viewModel
        val selectedPath = clickedStep?.second
        val questionId = fragment.stepData?.userPropKey ?: ""
        // The gender is written to selectedGender before navigation starts, so the next step can
        // read it.
        if (questionId == "userGender") {
            val gender = GenderType.mapFromPath(selectedPath).gender
            genderViewModel.selectedGender.value = gender
        }

        val selection = clickedStep?.second
        // The answer number is one-based and sent as text: a selection at index 2 is reported as
        // "3".
        val answerNumber = ((clickedStep?.first ?: 0) + 1).toString()
        val stepData = fragment.stepData
        val currentPage = stepData?.userPropKey ?: ""
        val pageNumber = (stepData?.stepIndex ?: 0) + 1

        OnboardingAnalytics.sendSingleSelectionEvent(
            pageNumber,
            selection,
            answerNumber,
            currentPage,
            "buttonClick",
        )

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.goToNextStep()
        }
    }

    // index and path of the first selected answer of the step with this key
    private fun findSelectedAnswer(viewModel: OnboardingViewModel, userPropKey: String): Pair<Int, String>? {
        // The return inside the forEach lambdas leaves the whole function, so the first selected
        // answer across all matching steps wins and later ones are ignored.
        viewModel.stepListData?.steps?.forEach { step ->
            if (step is OnboardingStepSingleSelectionData && step.userPropKey == userPropKey) {
                step.answers?.forEachIndexed { index, answer ->
                    if (answer.isSelected) {
                        // A selected answer with no path still counts; its path is reported as an
                        // empty string.
                        return Pair(index, answer.path ?: "")
                    }
                }
            }
        }
        return null
    }
}
