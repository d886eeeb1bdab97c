/*
 * Retrofit declaration that POSTs the request model, serialized as the body, to the root path of
 * the base URL.
 */
package cosplay.ai.superres.remote.send

import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SuperResolutionApiService {

    @POST("/")
    suspend fun postSuperResolution(@Body model: SuperResolutionRequestModel): Response<SuperResolutionResponseModel>
}
