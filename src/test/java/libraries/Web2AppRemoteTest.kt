/*
 * Calls the remote data source's campaign send against a local server whose status code the test
 * changes between calls. With status 200 the call must return true and post the parameters as JSON
 * to /campaign; after switching to 503 the same call must return false.
 */
package libraries

import analytics.CampaignEventParam
import com.elvalia.web2applib.remote.RemoteController
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Web2AppRemoteTest {
    /**
     * Read by the server handler on every request, so changing it alters the next response.
     */
    private var code = 200
    private val server = LocalServer { _, _, _ -> code to "" }

    @After
    fun tearDown() = server.stop()

    @Test
    fun campaignEventIsPostedAsJsonAndFailureGivesFalse() = runBlocking {
        val dataSource = RemoteController(
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()), OkHttpClient()
        ).remoteDataSource
        val sent = dataSource.sendCampaignEvent("${server.url}campaign", CampaignEventParam("ANDROID", "app", "u1", "c9"))
        assertTrue(sent)
        assertEquals("/campaign", server.requests[0].path)
        // The exact string comparison checks both the field names and their order in the
        // serialized body.
        assertEquals("""{"app_platform":"ANDROID","app_id":"app","user_id":"u1","click_id":"c9"}""", server.requests[0].body)

        code = 503
        assertFalse(dataSource.sendCampaignEvent("${server.url}campaign", CampaignEventParam("ANDROID", "app", "u1", "c9")))
    }
}
