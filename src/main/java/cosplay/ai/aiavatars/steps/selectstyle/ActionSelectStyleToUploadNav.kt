/*
 * Describes the navigation action from style selection to upload. It carries an optional upload
 * argument, correlation id and animation result, and packs them into a Bundle under fixed keys
 * whenever the navigation library reads the arguments. Each object type is checked at runtime,
 * Parcelable first and then Serializable, and the match decides which put method is used. A type
 * implementing neither makes reading the arguments throw.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id as NavigationIds
import java.io.Serializable

data class ActionSelectStyleToUploadNav(
    val uploadArg: UploadBaseArg? = null,
    val correlationId: String? = null,
    val animatedDiffEntity: AnimateDiffResultEntity?
) : NavDirections {
    /**
     * Fixed action id from the navigation graph, used by the navigation controller to resolve the
     * destination.
     */
    override val actionId: Int = NavigationIds.action_select_style_to_upload_nav

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable. A null uploadArg still adds the key, with a null value.
        if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
            result.putParcelable("uploadArg", this.uploadArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
            result.putSerializable("uploadArg", this.uploadArg as Serializable?)
        } else {
            throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key is present even when correlationId is null, in which case its value is null.
        result.putString("correlationId", this.correlationId)
        if (Parcelable::class.java.isAssignableFrom(AnimateDiffResultEntity::class.java)) {
            result.putParcelable("animatedDiffEntity", this.animatedDiffEntity as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnimateDiffResultEntity::class.java)) {
            result.putSerializable("animatedDiffEntity", this.animatedDiffEntity as Serializable?)
        } else {
            throw UnsupportedOperationException(AnimateDiffResultEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
