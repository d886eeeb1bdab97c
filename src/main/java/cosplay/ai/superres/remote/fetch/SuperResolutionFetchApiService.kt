/*
 * Retrofit declaration of the GET that reads processing state; each argument becomes a query
 * parameter, and Retrofit leaves out any parameter passed as null.
 */
package cosplay.ai.superres.remote.fetch

import cosplay.ai.superres.remote.fetch.model.SuperResFetchResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SuperResolutionFetchApiService {
    @GET("/image-process/state-fetching")
    suspend fun fetchSuperResolutionState(
        @Query("app_id") app_id: String?,
        @Query("app_platform") app_platform: String?,
        @Query("correlation_id") correlation_id: String?,
        @Query("operation_type") operation_type: String?,
        @Query("image_id") image_id: String?
    ): Response<SuperResFetchResponseModel>
}
