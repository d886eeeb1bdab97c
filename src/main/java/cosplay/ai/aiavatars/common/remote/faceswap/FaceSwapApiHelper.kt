/*
 * Network calls that ask for signed upload URLs; FaceSwapUseCase picks one by whether the body has
 * a collection_id.
 */
package cosplay.ai.aiavatars.common.remote.faceswap

import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.core.base.network.NetworkResponse

interface FaceSwapApiHelper {
    /**
     * Used only for bodies with a collection_id.
     */
    suspend fun postFaceSwapCollection(version: String?, requestBody: FaceSwapRequestBody): NetworkResponse<UploadUrlDataResponse>

    suspend fun postFaceSwap(requestBody: FaceSwapRequestBody): NetworkResponse<UploadUrlDataResponse>
}
