/*
 * Holds the two navigation actions out of the gender step. Both carry the same five fields but go
 * to different destinations under different keys.
 */
package cosplay.ai.aiavatars.steps.selectgender

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id as NavigationIds
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/** From the gender step to the selfie samples, with the gender picked and the flow's arguments. */
data class GenderSampleRoute(
    val gender: String?,
    val path: String?,
    val collection: String?,
    val photoCount: Int,
    val flowRef: String?
) : NavDirections {
    override val actionId: Int = NavigationIds.action_select_gender_to_sample

    // The samples step reads the path as its flowRef and the flow as its flowTypeRef.
    override val arguments: Bundle
        get() = bundleOf(
            "gender" to gender, "flowRef" to path, "localCollectionId" to collection, "photoCount" to photoCount, "flowTypeRef" to flowRef
        )
}

/** From the gender step to the skin step, with the gender picked and the flow's arguments. */
data class GenderSkinSampleRoute(
    val gender: String?,
    val path: String?,
    val collection: String?,
    val photoCount: Int,
    val flowRef: String?
) : NavDirections {
    override val actionId: Int = NavigationIds.action_select_gender_to_skin_sample

    /**
     * Unlike GenderSampleRoute, each field goes under its own name: a path of "x" lands under
     * "path" here, but under "flowRef" for the samples step.
     */
    override val arguments: Bundle
        get() = bundleOf("gender" to gender, "path" to path, "collection" to collection, "photoCount" to photoCount, "flowRef" to flowRef)
}
