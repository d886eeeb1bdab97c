/*
 * Retrofit interface for the signed URL POST, in two forms that differ only in the x-api-version
 * header.
 */
package cosplay.ai.aiavatars.common.remote.faceswap

import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FaceSwapApiService {
    /**
     * Returning Response makes non-2xx replies come back as values rather than exceptions.
     * FaceSwapApiHelperImpl checks them with isSuccessful.
     */
    @POST("/image-process/signed-url")
    suspend fun requestSignedUrlWithVersion(
        @Header("x-api-version") xApiVersion: String,
        @Body requestBody: FaceSwapRequestBody
    ): Response<UploadUrlDataResponse>

    @POST("/image-process/signed-url")
    suspend fun requestSignedUrl(@Body requestBody: FaceSwapRequestBody): Response<UploadUrlDataResponse>
}
