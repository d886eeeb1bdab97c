package com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data

import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.OnboardingStepAnswerData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** A row of a step where one answer is chosen. */
@Parcelize
data class SingleSelectionData(
    val onboardingStepSingleSelectionAnswerData: OnboardingStepAnswerData?
) : BaseAdapterData

/** A row of a step where several answers may be chosen. */
@Parcelize
data class MultiSelectionData(
    val onboardingStepMultiSelectionAnswerData: OnboardingStepAnswerData?
) : BaseAdapterData
