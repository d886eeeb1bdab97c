/*
 * Sealed and Parcelable, so it fits in the result Bundle and a receiver can match all three cases
 * exhaustively; only Success carries a picture.
 */
package cosplay.ai.aiavatars.steps.crop.model

import android.os.Parcelable
import cosplay.ai.common.data.SelectedPicture
import kotlinx.parcelize.Parcelize

/**
 * What the crop step hands back under its request key: the cropped picture, a failed save, or
 * Cancel when the user left without cropping.
 */
sealed class StepCropFragmentResultData : Parcelable {

    @Parcelize
    data class Success(val selectedPicture: SelectedPicture) : StepCropFragmentResultData()

    @Parcelize
    data object Fail : StepCropFragmentResultData()

    @Parcelize
    data object Cancel : StepCropFragmentResultData()
}
