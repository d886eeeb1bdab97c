package com.elvalia.surveylibnew.newsurvey.onboarding.step.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One answer of a survey step: its texts, the value it stores ([path]), the drawable names of its
 * icon (a gender's own icon first, when the step is answered for that gender) and whether it is
 * chosen.
 */
@Parcelize
data class OnboardingStepAnswerData(
    val title: String? = null,
    val description: String? = null,
    val path: String? = null,
    val gender: String? = null,
    val icon: String? = null,
    val maleIcon: String? = null,
    val femaleIcon: String? = null,
    var isSelected: Boolean = false
) : Parcelable
