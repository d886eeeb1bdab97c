/*
 * Navigation action from the skin step to the selfie samples, carrying its values in a Bundle.
 */
package cosplay.ai.aiavatars.steps.selectskin

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id as NavigationIds
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/**
 * From the skin step to the selfie samples, with the skin type picked and the step's arguments:
 * the samples read the path as their flowRef, the flow ([source]) as their flowTypeRef and the
 * collection ([skin]) as their localCollectionId.
 */
data class SelectSkinTarget(
    val skinType: String?,
    val gender: String?,
    val path: String?,
    val photoCount: Int,
    val skin: String?,
    val source: String?
) : NavDirections {
    override val actionId: Int = NavigationIds.action_select_skin_to_sample

    /**
     * Built anew on every read. Keys are renamed, so path arrives as "flowRef", skin as
     * "localCollectionId" and source as "flowTypeRef". Null strings are put in as null entries.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "skinType" to skinType, "gender" to gender, "flowRef" to path, "photoCount" to photoCount,
            "localCollectionId" to skin, "flowTypeRef" to source
        )
}
