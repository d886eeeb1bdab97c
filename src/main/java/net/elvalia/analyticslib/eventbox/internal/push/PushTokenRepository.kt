/*
 * Keeps the backend informed of the device's push token for the current user. sync() starts
 * syncPushToken on a background scope. That method reads the user ID and token and compares them
 * with the last pair saved in a DataStore file. When they differ, it sends the token as an
 * "fcm_token" event and saves the pair. With forceSend set, the pair is also sent by HTTP PUT
 * through a lazily built Retrofit service, and the save records whether that call succeeded.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listener.ErrorListener
import model.PushTokenRequest
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class PushTokenRepository(
    private val appContext: Context,
    private val errorListener: ErrorListener?,
    private val environmentConfig: EventBoxConfig,
    private val userDataSource: UserDataSource,
    private val firebasePushTokenProvider: FirebasePushTokenProvider
) {
    private val forceSend = false

    /**
     * Holds the last saved user ID and token pair in "push_token_sent_data.json", read and written
     * through PushTokenSerializer; its isSuccess flag is only checked on the forceSend path.
     */
    private val Context.pushTokenDataStore: DataStore<PushTokenData> by dataStore(
        fileName = "push_token_sent_data.json",
        serializer = PushTokenSerializer()
    )

    private var syncJob: Job? = null
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later sync() calls can
     * still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun sync() {
        // Cancelling the previous run leaves only the newest sync running when calls overlap; the
        // earlier run stops at its next suspension point.
        syncJob?.cancel()
        syncJob = scope.launch {
            syncPushToken()
        }
    }

    private suspend fun syncPushToken() {
        val userId = userDataSource.getUserID().first()
        // Any failure while fetching the token becomes null, so the sync ends quietly at the next
        // check instead of failing the job.
        val pushToken = runCatching { firebasePushTokenProvider.fetchToken() }
            .getOrNull()
            ?.token

        if (pushToken.isNullOrEmpty()) return

        if (!forceSend) {
            val currentData = appContext.pushTokenDataStore.data.first()

            // The same user and token as last saved means nothing is sent; a new token or a
            // different user triggers a resend.
            if (currentData.userId == userId && currentData.pushToken == pushToken) {
                return
            }

            // The event goes out before the pair is saved, so if sendEvent throws, nothing is
            // stored and the next sync tries again.
            sendTokenEvent(pushToken)

            // isSuccess is stored as false because this path makes no backend call.
            appContext.pushTokenDataStore.updateData {
                PushTokenData(
                    userId = userId,
                    pushToken = pushToken,
                    isSuccess = false
                )
            }

            return
        }

        val currentData = appContext.pushTokenDataStore.data.first()
        // A matching pair is skipped only if the earlier backend call succeeded, so a failed
        // registration is retried on the next sync.
        if (currentData.userId == userId && currentData.pushToken == pushToken && currentData.isSuccess) return
        sendTokenEvent(pushToken)
        // The pair is saved with the call's outcome through onResult, whether the call succeeds or
        // fails.
        sendToBackend(userId, pushToken) { isSuccess ->
            appContext.pushTokenDataStore.updateData {
                PushTokenData(
                    userId = userId,
                    pushToken = pushToken,
                    isSuccess = isSuccess
                )
            }
        }
    }

    private suspend fun sendToBackend(
        userId: String,
        pushToken: String,
        onResult: suspend (Boolean) -> Unit
    ) {
        try {
            val request = PushTokenRequest(
                externalUserId = userId,
                pushToken = pushToken,
                appBundle = appContext.packageName
            )

            val xApiKey =
                if (environmentConfig.isDebug) "DEBUG_API_KEY_PLACEHOLDER" else "RELEASE_API_KEY_PLACEHOLDER"

            val response = pushTokenApiService.registerDevice(
                xApiKey = xApiKey,
                body = request
            )

            // Response<Any> does not throw on HTTP errors, so non-2xx codes are handled here: the
            // error body is read best-effort and reported with the code and request.
            if (!response.isSuccessful) {
                val errorBody = runCatching { response.errorBody()?.string() }.getOrNull()
                errorListener?.onError(
                    Throwable(
                        "Failed to send push token to service. User ID: $userId Code: ${response.raw().code} Error: $errorBody Request Body: $request"
                    )
                )
            }

            onResult(response.isSuccessful)
        } catch (ex: Exception) {
            // Exceptions such as network failures are not passed to errorListener; they only mark
            // the attempt as failed.
            onResult(false)
        }
    }

    private fun sendTokenEvent(pushToken: String) {
        if (pushToken.isEmpty()) return
        // The token is sent in 99-character parts named part1, part2, ...
        val chunkedTokens = pushToken.chunked(99)
        // LinkedHashMap keeps insertion order, so the parts stay in part1, part2 order in the
        // event data.
        val eventData = LinkedHashMap<String, Any>()
        chunkedTokens.forEachIndexed { index, chunkedToken ->
            val dataItem = "part${index + 1}" to chunkedToken
            eventData[dataItem.first] = dataItem.second
        }
        EventBox.sendEvent(EventRequest("fcm_token", eventData, emptyMap()))
    }

    private val okHttpClient: OkHttpClient by lazy {
        // Built on first use; each of the four timeouts is 60 seconds, and callTimeout bounds the
        // whole call from start to finish.
        OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val pushTokenApiService by lazy {
        Retrofit.Builder()
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            // The system property "eventbox.api.url" points it at another server (one on this machine).
            .baseUrl(System.getProperty("eventbox.api.url") ?: if (environmentConfig.isDebug) "https://events-api-dev.service.example" else "https://events-api.service.example")
            .client(okHttpClient)
            .build()
            .create(UserDevicesApi::class.java)
    }

    interface UserDevicesApi {
        /**
         * The leading slash makes Retrofit resolve this path against the host root, dropping any
         * path in the base URL.
         */
        @retrofit2.http.PUT("/vendor/user-devices")
        suspend fun registerDevice(
            @Header("x-api-key") xApiKey: String?,
            @Body body: PushTokenRequest
        ): Response<Any>
    }
}
