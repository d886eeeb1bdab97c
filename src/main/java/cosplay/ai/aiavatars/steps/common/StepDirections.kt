/*
 * Holds the navigation actions out of the steps screens. Each is a NavDirections whose arguments
 * getter packs its fields into a new Bundle on every read, under the literal keys shown. Changing
 * a key means changing the screen that reads it as well.
 */
package cosplay.ai.aiavatars.steps.common

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id as NavigationIds
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment

/**
 * Opens the gallery; it answers with a GalleryFragmentResult under [FRAGMENTRESULTBUNDLEKEY] of
 * the fragment result [FRAGMENTRESULTOBSERVEKEY].
 */
data class GalleryRequest(
    val KEYGALLERYSELECTIONTYPE: GallerySelectionType,
    val FRAGMENTRESULTOBSERVEKEY: String,
    val FRAGMENTRESULTBUNDLEKEY: String,
    val faceDetectionConfig: FaceDetectionConfig
) : NavDirections {
    override val actionId: Int = NavigationIds.action_steps_to_gallery

    /**
     * bundleOf throws for a value a Bundle cannot hold, so the selection type and face detection
     * config must be types a Bundle accepts.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "KEYGALLERYSELECTIONTYPE" to KEYGALLERYSELECTIONTYPE,
            "FRAGMENTRESULTOBSERVEKEY" to FRAGMENTRESULTOBSERVEKEY,
            "FRAGMENTRESULTBUNDLEKEY" to FRAGMENTRESULTBUNDLEKEY,
            "faceDetectionConfig" to faceDetectionConfig
        )
}

/**
 * Opens the upload step with what the steps gathered; [existingConsumableFlow] names an earlier
 * purchase the generation goes on with.
 */
data class UploadRequest(
    val uploadArg: UploadBaseArg,
    val scanResultModel: Parcelable? = null,
    val existingConsumableFlow: ExistingConsumableFlow? = null
) : NavDirections {
    override val actionId: Int = NavigationIds.action_steps_to_upload

    /**
     * A null scanResultModel or existingConsumableFlow is still put under its key, as a null
     * value.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "uploadArg" to uploadArg,
            "scanResultModel" to scanResultModel,
            "existingConsumableFlow" to existingConsumableFlow
        )
}

/** Opens the paywall host with [request]; it answers under the request's key. */
internal data class PaywallRequest(
    val request: PaywallManagerFragmentRequest
) : NavDirections {
    override val actionId: Int = NavigationIds.action_steps_to_paywall

    /**
     * The request is keyed by PaywallManagerFragment's own constant, so the paywall host and this
     * action always agree on the key.
     */
    override val arguments: Bundle
        get() = bundleOf(PaywallManagerFragment.ARGUMENT_KEY_REQUEST to request)
}
