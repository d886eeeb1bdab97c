/*
 * Checks the device registration use case all the way down to the HTTP layer. useCase builds an
 * OkHttp client whose interceptor records each request and answers it with a fixed status and JSON
 * body. On top of that it puts a Retrofit service using Gson, a real CoreSharedPref on the
 * Robolectric application, and the use case over both. Tests run execute inside runBlocking and
 * check the returned NetworkResponse, what was stored in preferences and which request went out.
 */
package foundations

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelperImpl
import cosplay.ai.core.notification.remote.FirebaseNotificationApiService
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.CoreSharedPref
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class NotificationSubscriptionTest {

    /**
     * Holds every request the interceptor saw, in order. The single() calls below require exactly
     * one call per test.
     */
    private val requests = mutableListOf<okhttp3.Request>()

    /**
     * Answers every call itself with [code] and [body], so nothing leaves the test.
     */
    private fun useCase(code: Int, body: String): Pair<FirebaseNotificationSubUseCase, CoreSharedPref> {
        // The interceptor never calls proceed, so the Response built here is the final answer that
        // Retrofit parses as the server's reply.
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests.add(chain.request())
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(if (code == 200) "OK" else "Bad Request")
                .body(body.toResponseBody("application/json".toMediaType()))
                .build()
        }).build()
        val service = Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FirebaseNotificationApiService::class.java)
        // Backed by the application's shared preferences and returned together with the use case,
        // so tests can read what was stored.
        val prefs = CoreSharedPref(RuntimeEnvironment.getApplication())
        return FirebaseNotificationSubUseCase(FirebaseNotificationApiHelperImpl(service), prefs) to prefs
    }

    private val request = FirebaseNotificationRequestModel("user-1", "token-1", "app")

    @Test
    fun registeredDeviceStoresTheTokenAndUserId() = runBlocking {
        val (subscribe, prefs) = useCase(
            200, """{"data":{"user_id":"user-9","push_token":"token-9","app_id":"app"}}"""
        )
        // On success, the token and user id stored are the ones from the response body, not the
        // ones sent in the request.
        val result = subscribe.execute(FirebaseNotificationSubUseCase.Param(request))

        assertTrue(result is NetworkResponse.Success)
        assertEquals("token-9", prefs.sharedPreferences.getString("MY_FCM", null))
        assertEquals("user-9", prefs.getUserId())
        // The call goes out as a POST to /lyrebird/user-devices.
        assertEquals("/lyrebird/user-devices", requests.single().url.encodedPath)
        assertEquals("POST", requests.single().method)
    }

    @Test
    fun refusedRegistrationStoresNothing() = runBlocking {
        val (subscribe, prefs) = useCase(400, "{}")
        val result = subscribe.execute(FirebaseNotificationSubUseCase.Param(request))

        assertTrue(result is NetworkResponse.Error)
        // A 400 reply gives an Error carrying the HTTP message, and neither the token nor the user
        // id is written.
        assertEquals("Bad Request", result.message)
        assertNull(prefs.sharedPreferences.getString("MY_FCM", null))
        assertNull(prefs.getUserId())
    }
}
