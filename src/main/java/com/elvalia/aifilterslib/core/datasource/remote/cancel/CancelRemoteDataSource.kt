package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import retrofit2.Response

/**
 * This class is responsible for cancelling generation processes.
 */
internal class CancelRemoteDataSource {

    /**
     * Never throws: every exception becomes a Failure, and errorCode -1 marks a failure that
     * carries no HTTP status.
     */
    suspend fun cancel(): CancelResult {
        return try {
            // No request is made here; this always fails and ends up in the catch block.
            val response: Response<*> = throw NullPointerException()
            if (response.isSuccessful) {
                CancelResult.Success
            } else {
                CancelResult.Failure(
                    SubscribeEventError.Error(
                        message = "Failed to cancel generation.",
                        errorCode = response.raw().code
                    )
                )
            }
        } catch (exception: Exception) {
            // Falls back to a fixed text when the exception has no message.
            CancelResult.Failure(
                error = SubscribeEventError.Error(
                    message = exception.message ?: "Unknown error while cancelling generation.",
                    errorCode = -1,
                )
            )
        }
    }
}
