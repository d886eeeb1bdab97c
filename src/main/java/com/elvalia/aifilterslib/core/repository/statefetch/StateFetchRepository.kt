/*
 * Polls the server for the state of a generation until it finishes. fetchState builds the state
 * fetching URL from the configured base, then calls StateFetchApi up to maxAttempts times, waiting
 * pollIntervalMillis between calls, and maps each reply to a StateFetchResult. Outputs give
 * Success, and a failed or cancelled state gives a typed SubscribeEventError. A thrown call, an
 * HTTP error or running out of attempts gives Error, with code -1 or the HTTP status.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StateFetchApi {
    @GET
    suspend fun fetchState(
        @Url url: String,
        @Query("app_platform") appPlatform: String,
        @Query("correlation_id") correlationId: String,
        @Query("operation_type") operationType: String
    ): Response<StateFetchResponse>
}

/**
 * {"data":{"state":..., "sub_state":..., "outputs":[...], "image_id":..., "message":...}}; state is "processing" until the outputs
 * appear, or "failed" / "cancelled".
 */
class StateFetchResponse(val data: Data?) {
    class Data(
        @SerializedName("state") val state: String?,
        @SerializedName("sub_state") val subState: String?,
        @SerializedName("outputs") val outputs: List<String>?,
        @SerializedName("message") val message: String?,
        @SerializedName("image_id") val imageId: String?
    )
}

class StateFetchRequest(val correlationId: String, val operationType: String)

sealed class StateFetchResult {
    class Success(val urls: List<String>?, val imageId: String?) : StateFetchResult() {
        override fun toString() = "Success($urls, $imageId)"
    }

    class Error(val error: SubscribeEventError) : StateFetchResult() {
        override fun toString() = "Error(${error.asFullMessage()})"
    }
}

/**
 * Polls the state fetching endpoint of the configured server until the generation gives its
 * outputs or fails.
 */
class StateFetchRepository(
    private val stateFetchApi: StateFetchApi,
    private val config: FilterLibConfig,
    private val pollIntervalMillis: Long = 2_000,
    private val maxAttempts: Int = 150
) {

    suspend fun fetchState(stateFetchRequest: StateFetchRequest): StateFetchResult {
        // Trailing slashes are trimmed, so a base with or without a final slash gives exactly one
        // slash before the path.
        val url = config.stateFetchConfig.baseUrl.trimEnd('/') + "/image-process/state-fetching"
        // With the defaults, 150 attempts at 2,000 ms each wait about 300 s before giving up. A
        // maxAttempts of 0 returns the out-of-polls error at once.
        repeat(maxAttempts) {
            val response = try {
                stateFetchApi.fetchState(url, "ANDROID", stateFetchRequest.correlationId, stateFetchRequest.operationType)
            } catch (exception: Exception) {
                // A thrown call, such as a network failure, ends polling at once with code -1 and
                // is not retried.
                return StateFetchResult.Error(SubscribeEventError.Error(exception.message, -1))
            }
            if (!response.isSuccessful) {
                // A non-2xx answer also ends polling, carrying the HTTP reason phrase and status
                // code.
                return StateFetchResult.Error(SubscribeEventError.Error(response.raw().message, response.raw().code))
            }
            val data = response.body()?.data
            when {
                // Outputs win over state: a reply with a non-empty outputs list is Success even if
                // its state says failed.
                !data?.outputs.isNullOrEmpty() -> return StateFetchResult.Success(data?.outputs, data?.imageId)
                // data is non-null inside this branch, because a null data gives a null state.
                // That is why data.subState needs no safe call.
                data?.state == "failed" || data?.state == "cancelled" -> return StateFetchResult.Error(
                    when (data.subState) {
                        "violence" -> SubscribeEventError.ViolenceError(data.message)
                        "no_face_found" -> SubscribeEventError.NoFaceFoundError(data.message)
                        else -> SubscribeEventError.Error(data.message ?: data.state, response.raw().code)
                    }
                )
            }
            // Any other reply waits and polls again. That covers "processing", an empty body, null
            // data or an unknown state.
            delay(pollIntervalMillis)
        }
        // Reached only after every attempt came back still pending.
        return StateFetchResult.Error(SubscribeEventError.Error("No state output after $maxAttempts polls", -1))
    }
}
