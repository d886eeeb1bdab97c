package com.elvalia.surveylibnew.newsurvey.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Handed to the survey by its host: the fragment-result key under which the survey answers when
 * it is done (it sends this same data back).
 */
@Parcelize
data class OnboardingSurveyFragmentData(
    val requestKey: String
) : Parcelable
