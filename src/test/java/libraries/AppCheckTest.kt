/*
 * Checks the app-check library against LocalServer: where it sends its request, what it keeps from
 * the JSON answer, and what happens on a refresh and on a failed call. The first test builds
 * AppCheckImpl and points it at the server through the appcheck.url system property. The second
 * test builds the repository by hand with Retrofit, installs it behind the shared AppCheck holder
 * and calls start. The server's handler reads the mutable answer and code fields on each request,
 * so a test changes what the next request gets by assigning to them. tearDown cancels the scope,
 * stops the server, and clears both the holder and the property.
 */
package libraries

import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.AppCheckImpl
import appconfig.AppConfig
import appconfig.AppConfigProvider
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import environment.AppContextStore
import environment.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppCheckTest {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other work, and
     * Dispatchers.IO runs that work off the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var answer = """{"country":"US","region":"CA","is_reviewer":true,"force_update":false,"version_code":10111}"""
    private var code = 200
    /**
     * The handler ignores the method, path and body and returns the current code and answer.
     */
    private val server = LocalServer { _, _, _ -> code to answer }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
        AppCheck.instance = null
        AppCheck.isInitialized.value = false
        System.clearProperty("appcheck.url")
    }

    @Test
    fun libraryAsksTheServerItIsPointedAtUnlessGivenANoOpSource() = runBlocking {
        AppConfigProvider.appConfig = AppConfig()
        System.setProperty("appcheck.url", server.url)
        val context = RuntimeEnvironment.getApplication()
        val data = withTimeout(10_000) {
            // The null second argument builds the library with its network source; first() waits
            // until an answer with region CA has been stored.
            AppCheckImpl(context, null, AppCheckConfig(), {}, false).getAppCheckData().first { it.region == "CA" }
        }
        // The recorded path comes from the request URI with its query, so it starts with the
        // endpoint and its app_id parameter.
        assertTrue(server.requests[0].path.startsWith("/app-check?app_id="))

        // With a no-op source only the install identifier is kept: the server is not asked again.
        val noOp = AppCheckImpl(context, Any(), AppCheckConfig(), {}, false)
        assertEquals(data.identifier, withTimeout(10_000) { noOp.getAppCheckData().first() }.identifier)
        // The half-second wait gives any late request from the no-op instance time to arrive
        // before the requests are counted.
        kotlinx.coroutines.delay(500)
        assertEquals(1, server.requests.size)
    }

    @Test
    fun checkStoresCountryReviewerAndForceUpdateAndRefreshes() = runBlocking {
        val errors = CopyOnWriteArrayList<Throwable>()
        val context = RuntimeEnvironment.getApplication()
        // Retrofit requires a base URL that ends in a slash, which LocalServer.url supplies.
        val api = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create())
            .build().create(AppCheckApi::class.java)
        // The repository gets the test scope, the remote and local sources, a clock, and an error
        // callback that collects into errors.
        val repository = AppCheckRepository(
            scope, AppCheckRemoteDataSource(api), AppCheckLocalDataSource(context), AppContextStore(context),
            SystemClock(), AppCheckConfig(), false, { errors.add(it) }, null
        )
        // An anonymous AppCheck that forwards to the repository lets the static AppCheck calls
        // below reach it once isInitialized is set.
        AppCheck.instance = object : AppCheck {
            override fun getAppCheckData() = repository.getAppCheckData()
        }
        AppCheck.isInitialized.value = true
        repository.start()

        // Waits for the first emission with a country, since earlier emissions may not carry the
        // server's answer yet.
        val first = withTimeout(10_000) { AppCheck.getAppCheckData().first { it.country != null } }
        assertEquals("US", first.country)
        assertEquals(true, first.isUserReviewer)
        assertEquals(false, first.forceUpdate)
        // The request carries the application id and the same identifier that the data later
        // exposes.
        assertTrue(server.requests[0].path.contains("app_id=ai.photo.generator"))
        assertTrue(server.requests[0].path.contains("identifier=${first.identifier}"))

        // The next answer drops region and version_code and turns force_update on.
        answer = """{"country":"DE","is_reviewer":false,"force_update":true}"""
        AppCheck.refresh()
        val second: AppCheckData = withTimeout(10_000) { AppCheck.getAppCheckData().first { it.forceUpdate == true } }
        assertEquals("DE", second.country)
        // The identifier stays the same across a refresh.
        assertEquals(first.identifier, second.identifier)

        // A failed check is reported and the last answer stays.
        code = 500
        AppCheck.refresh()
        // Polls every 10 ms until the error callback has run, giving up after 10 seconds.
        withTimeout(10_000) { while (errors.isEmpty()) kotlinx.coroutines.delay(10) }
        assertEquals("DE", AppCheck.getAppCheckData().first().country)
    }
}
