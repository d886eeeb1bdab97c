/*
 * Parcelable pair of a text and an int resource value describing one onboarding step.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingStepData(
    val text: String,
    val resource: Int
) : Parcelable
