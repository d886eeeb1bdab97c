/*
 * Builds NavDirections from the result detail to the upload, paywall and sample screens. Each one
 * is a private Direction that pairs a navigation action id with a Bundle whose keys the target
 * screen reads.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest

/** The detail's directions: a new pack's upload, the paywall, and the sample screens of a suggestion. */
object ResultDetailFragmentAllDirections {

    /**
     * A plain holder: the navigator reads the action id and the Bundle from it as given.
     */
    private class Direction(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /**
     * bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold, so
     * UploadBaseArg must be Parcelable or Serializable.
     */
    fun uploadAction(uploadArg: UploadBaseArg): NavDirections =
        Direction(R.id.action_result_detail_to_upload, bundleOf("uploadArg" to uploadArg))

    /**
     * internal keeps paywall requests inside this module, where Save4kBlock uses them.
     */
    internal fun paywall(fragmentRequest: PaywallManagerFragmentRequest): NavDirections =
        Direction(R.id.action_result_detail_to_paywall, bundleOf("fragmentRequest" to fragmentRequest))

    /**
     * Here path goes under flowRef and flowId under flowTypeRef, unlike the skin and gender keys
     * below, so each destination reads its own key set.
     */
    fun sampleAction(path: String, collection: String?, usageState: String?, flowId: String?): NavDirections =
        Direction(
            R.id.action_result_detail_to_sample,
            bundleOf("flowRef" to path, "flowTypeRef" to flowId, "localCollectionId" to collection, "usage_state" to usageState)
        )

    /**
     * sampleArgs stores path under path and flowId under flowRef.
     */
    fun skinSampleAction(path: String, collection: String?, usageState: String?, flowId: String?): NavDirections =
        Direction(R.id.action_result_detail_to_skin_sample, sampleArgs(path, collection, usageState, flowId))

    /**
     * Builds the same four keys as sampleArgs inline; only the action id differs from
     * skinSampleAction.
     */
    fun genderSampleAction(path: String, collection: String?, usageState: String?, flowId: String?): NavDirections =
        Direction(
            R.id.action_result_detail_to_gender_sample,
            bundleOf("flowRef" to flowId, "path" to path, "collection" to collection, "usage_state" to usageState)
        )

    private fun sampleArgs(path: String, collection: String?, usageState: String?, flowId: String?) =
        bundleOf("path" to path, "collection" to collection, "usage_state" to usageState, "flowRef" to flowId)
}
