/*
 * Sends a cancel request for a generation, identified by correlation id and operation type, to the
 * fixed cancelUrl through CancelApi and turns the outcome into a RemoteCancelResult. A non-2xx
 * response becomes a Failure carrying the HTTP status, and a thrown exception becomes a Failure
 * with code -1, so cancel returns a result rather than throwing.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import retrofit2.Response

/**
 * This class is responsible for cancelling generation processes.
 */
internal class CancelRemoteDataSource(private val cancelApi: CancelApi, private val cancelUrl: String) {

    suspend fun cancel(correlationId: String, operationType: String): RemoteCancelResult {
        return try {
            // Only the HTTP status is checked; the response body is never read.
            val response: Response<*> = cancelApi.cancel(cancelUrl, correlationId, operationType)
            if (response.isSuccessful) {
                RemoteCancelResult.Success
            } else {
                RemoteCancelResult.Failure(
                    SubscribeEventError.Error(
                        message = "Failed to cancel generation.",
                        errorCode = response.raw().code
                    )
                )
            }
        } catch (exception: Exception) {
            RemoteCancelResult.Failure(
                error = SubscribeEventError.Error(
                    message = exception.message ?: "Unknown error while cancelling generation.",
                    errorCode = -1,
                )
            )
        }
    }
}
