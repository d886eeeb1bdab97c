/*
 * Contract for the send step; its Success must carry an image id for polling to start.
 */
package cosplay.ai.superres.remote.send

import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseWrapper

interface SuperResolutionApiHelper {
    suspend fun postSuperResolution(model: SuperResolutionRequestModel): SuperResolutionResponseWrapper
}
