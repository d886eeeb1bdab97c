/*
 * Four checks on startup pieces, each built by hand on the Robolectric application: the device
 * registration call and its encrypted secret header, the US check on the stored country, the
 * properties the event interceptor adds, and a fresh install not being premium. The local server
 * answers every request with the same registration JSON.
 */
package start

import android.util.Base64
import com.elvalia.securitylib.SecurityLib
import cosplay.ai.common.test.PaywallTestCountryPrice
import cosplay.ai.core.event.EventPropertiesInterceptor
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelperImpl
import cosplay.ai.core.notification.remote.FirebaseNotificationApiService
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import libraries.LocalServer
import net.elvalia.analyticslib.eventbox.EventRequest
import network.client.RetrofitFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.CoreSharedPref
import region.UsRegionChecker

@RunWith(RobolectricTestRunner::class)
class StartLibrariesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer { _, _, _ -> 200 to """{"data":{"user_id":"u-1","push_token":"t-1","app_id":"app"}}""" }

    @After
    fun tearDown() = server.stop()

    @Test
    fun deviceRegistrationCarriesTheEncryptedSecretHeader() = runBlocking {
        // Retrofit is aimed at the local server, so the registration request is recorded there.
        val retrofit = RetrofitFactory.createRetrofit(app, OkHttpClient(), server.url, null)
        val helper = FirebaseNotificationApiHelperImpl(retrofit.create(FirebaseNotificationApiService::class.java))
        FirebaseNotificationSubUseCase(helper, CoreSharedPref(app)).execute(
            FirebaseNotificationSubUseCase.Param(FirebaseNotificationRequestModel("u-1", "t-1", "app"))
        )

        // single fails unless exactly one request reached the server.
        val request = server.requests.single()
        assertEquals("/lyrebird/user-devices", request.path)
        // The header is Base64 without line breaks: a 16-byte IV, then AES-CBC ciphertext with
        // PKCS7 padding.
        val sealed = Base64.decode(request.headers.getValue("x-api-secret"), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(SecurityLib.b(app).toByteArray(), "AES"),
            IvParameterSpec(sealed.copyOfRange(0, 16))
        )
        val plain = String(cipher.doFinal(sealed.copyOfRange(16, sealed.size)))
        // Only the package name and the colon are checked; what follows the colon is not.
        assertTrue(plain, plain.startsWith(app.packageName + ":"))
    }

    @Test
    fun unitedStatesIsReadFromTheStoredCountry() {
        val prefs = CoreSharedPref(app)
        val checker = UsRegionChecker(prefs)
        // No stored country counts as not US.
        assertFalse(checker.isUnitedStates())
        // commit writes synchronously, so the checker reads the new value at once. Lower-case "us"
        // counts; "TR" does not.
        prefs.preferences.edit().putString("KEY_MY_COUNTRY", "us").commit()
        assertTrue(checker.isUnitedStates())
        prefs.preferences.edit().putString("KEY_MY_COUNTRY", "TR").commit()
        assertFalse(checker.isUnitedStates())
    }

    @Test
    fun eventsCarryTheSharedPropertiesAndOnlyALosingPriceTest() = runBlocking {
        val provider = EventProvider(app).apply {
            path = "home"
            itemIds = listOf("a", "b")
            testCountryPrice = PaywallTestCountryPrice.Gold("priceTest", "gold")
        }
        val interceptor = EventPropertiesInterceptor(provider)
        val data = interceptor.intercept(EventRequest.EventRequestBuilder("open")).build().eventData
        assertEquals("home", data["path"])
        // Item ids are joined with a space: ["a", "b"] gives "a b".
        assertEquals("a b", data["itemId"])
        // The price test's name becomes the key, and its value becomes the value.
        assertEquals("gold", data["priceTest"])
        // imgId is present although nothing here set it.
        assertTrue(data.containsKey("imgId"))

        provider.testCountryPrice = PaywallTestCountryPrice.Tricky9("winnerTest", "t9")
        provider.itemIds = emptyList()
        val winner = interceptor.intercept(EventRequest.EventRequestBuilder("open")).build().eventData
        // A Tricky9 test adds no key of its name, and an empty id list leaves itemId out.
        assertFalse(winner.containsKey("winnerTest"))
        assertFalse(winner.containsKey("itemId"))
    }

    @Test
    fun premiumNeedsAVerifiedPurchase() {
        // Fresh prefs with no purchase stored.
        assertFalse(CoreSharedPref(app).isPremium())
    }
}
