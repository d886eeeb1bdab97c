/*
 * Declares the Retrofit endpoints for polling an image-process job's state and for cancelling it,
 * both keyed by correlation id and operation type as query parameters. Each returns the raw
 * Response, so the caller inspects the status itself.
 */
package cosplay.ai.aiavatars.common.remote.faceswapresult

import cosplay.ai.aiavatars.common.data.model.result.ResultResponse

import retrofit2.http.POST

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FaceSwapResultApiService {
    @GET("/image-process/state-fetching")
    suspend fun getResult(
        @Query("app_id") appId: String,
        @Query("app_platform") appPlatform: String,
        @Query("correlation_id") correlationId: String,
        @Query("operation_type") operationType: String,
    ): Response<ResultResponse>

    /**
     * The POST puts its parameters in the query string and sends no request body.
     */
    @POST("/image-process/state-fetching/cancel")
    suspend fun cancel(
        @Query("correlation_id") correlationId: String,
        @Query("operation_type") operationType: String
    ): Response<Unit>
}
