/*
 * Turns the crop step's argument Bundle into typed fields.
 */
package cosplay.ai.aiavatars.steps.crop

import android.os.Bundle
import cosplay.ai.aiavatars.steps.crop.model.StepCropData
import support.getParcelableCompat

/**
 * Arguments of the crop step: the key its result goes back under (both as the fragment result's
 * key and its bundle key) and the picture to crop.
 */
data class StepCropArguments(
    val requestKey: String,
    val data: StepCropData?
) {
    companion object {
        fun from(bundle: Bundle): StepCropArguments {
            // Set before reading, so the Parcelable data is unparcelled with this app's classes.
            bundle.classLoader = StepCropArguments::class.java.classLoader
            return StepCropArguments(
                bundle.getString("requestKey")
                    ?: throw IllegalArgumentException("Required argument \"requestKey\" is missing"),
                bundle.getParcelableCompat("data", StepCropData::class.java)
            )
        }
    }
}
