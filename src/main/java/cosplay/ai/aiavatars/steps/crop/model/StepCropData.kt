package cosplay.ai.aiavatars.steps.crop.model

import android.os.Parcelable
import cosplay.ai.common.data.SelectedPicture
import kotlinx.parcelize.Parcelize

/** The picture the crop step opens with. */
@Parcelize
data class StepCropData(val selectedPicture: SelectedPicture?) : Parcelable
