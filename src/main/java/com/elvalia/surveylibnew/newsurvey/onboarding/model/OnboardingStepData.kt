package com.elvalia.surveylibnew.newsurvey.onboarding.model

import android.os.Parcelable
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.OnboardingStepAnswerData
import kotlinx.parcelize.Parcelize

/** One page of the onboarding survey. */
sealed interface OnboardingStepData : Parcelable

/**
 * A step where one answer is chosen. [userPropKey] names the user property the answer is stored
 * under (and identifies the step); [stepIndex] is the step's zero-based place in the survey.
 */
@Parcelize
data class OnboardingStepSingleSelectionData(
    val questionId: String?,
    val userPropKey: String?,
    val stepIndex: Int,
    val title: String?,
    val answers: List<OnboardingStepAnswerData>?
) : OnboardingStepData

/** A step where several answers may be chosen. */
@Parcelize
data class OnboardingStepMultiSelectionData(
    val questionId: String?,
    val userPropKey: String?,
    val stepIndex: Int,
    val title: String?,
    val answers: List<OnboardingStepAnswerData>?
) : OnboardingStepData

/** The survey's steps, in the order they are shown. */
data class OnboardingStepListData(
    val steps: List<OnboardingStepData?>
)
