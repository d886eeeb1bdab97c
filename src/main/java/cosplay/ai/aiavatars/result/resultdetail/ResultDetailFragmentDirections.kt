/*
 * Builds NavDirections from the result detail to the face crop, swap, wella ria and AI photo
 * selection screens. Each screen's arguments go into a Bundle under fixed keys; the genderType
 * argument is stored as its ref string, or null when no gender is given.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import cosplay.ai.aiavatars.R
import cosplay.ai.common.data.GenderType

/** The detail's directions to the screens that make more from a result. */
object ResultDetailFragmentDirections {

    private class Direction(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /** The face crop of a mixed result, for a video at the given weight. */
    fun actionResultDetailFragmentToStepFaceCropFluxWeight(
        tagText: String?,
        filePath: String?,
        genderType: GenderType?,
        weight: Int
    ): NavDirections = Direction(
        R.id.action_result_detail_to_step_face_crop_flux_weight,
        bundleOf("tagText" to tagText, "filePath" to filePath, "genderType" to genderType?.ref, "weight" to weight)
    )

    /**
     * cover may be any Parcelable, such as DetailDetailCoverNoAction; the target reads it back
     * under the cover key.
     */
    fun actionResultDetailFragmentToSwapFragment(position: Int, cover: Parcelable): NavDirections =
        Direction(R.id.action_result_detail_to_swap, bundleOf("position" to position, "cover" to cover))

    /**
     * selectedPosition travels next to position, under its own key.
     */
    fun actionResultDetailFragmentToWellaRiaFragment(position: Int, selectedPosition: Int, cover: Parcelable): NavDirections =
        Direction(
            R.id.action_result_detail_to_wella_ria,
            bundleOf("position" to position, "selectedPosition" to selectedPosition, "cover" to cover)
        )

    /**
     * Takes the same position and cover keys as the swap direction; only the action id differs.
     */
    fun actionResultDetailFragmentToAIPhotoSelectionFragmentAll(position: Int, cover: Parcelable): NavDirections =
        Direction(R.id.action_result_detail_to_ai_photo_selection, bundleOf("position" to position, "cover" to cover))
}
