/*
 * Contract for one state request per poll: it takes the original request model plus the image id
 * that the send step returned.
 */
package cosplay.ai.superres.remote.fetch

import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel

interface SuperResolutionFetchApiHelper {
    suspend fun fetchSuperResResult(model: SuperResolutionRequestModel, imageId: String): SuperResolutionFetchResponseWrapper
}
