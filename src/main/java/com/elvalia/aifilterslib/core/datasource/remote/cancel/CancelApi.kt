/*
 * A Retrofit endpoint that cancels an operation at a URL given per call, and the outcome of the
 * cancel.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface CancelApi {
    @POST
    suspend fun cancel(
        @Url url: String,
        @Query("correlation_id") correlationId: String,
        @Query("operation_type") operationType: String
    ): Response<Unit>
}

/**
 * A failure is reported with the same error type that state fetching uses.
 */
sealed class RemoteCancelResult {
    object Success : RemoteCancelResult()

    class Failure(val error: com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError) : RemoteCancelResult()
}
