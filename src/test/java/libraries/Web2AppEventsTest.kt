/*
 * Runs the web-to-app component end to end against a local HTTP server that answers every request
 * with status 200 and an empty body. The test points the sender's URL property at that server,
 * installs an EventBox sender and a stub acquisition source reporting a campaign, then constructs
 * Web2AppImpl and logs one event. It polls until two requests arrive, then checks that the
 * campaign request carries the click id and the client request carries the event, media source and
 * app fields. tearDown resets the same globals so later tests start without them.
 */
package libraries

import appconfig.AppConfig
import appconfig.AppConfigProvider
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionState
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import com.elvalia.web2applib.Web2AppImpl
import com.elvalia.web2applib.event.AnalyticsEventSender
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Web2AppEventsTest {
    /**
     * The handler ignores its three arguments and answers every request with 200 and an empty
     * body.
     */
    private val server = LocalServer { _, _, _ -> 200 to "" }

    @After
    fun tearDown() {
        // Each of these globals outlives the test instance, so all four are undone: the server,
        // the sender, the acquisition singleton with its initialized flag, and the system
        // property.
        server.stop()
        EventBox.sender = null
        Acquisition.instance = null
        Acquisition.isInitialized.value = false
        System.clearProperty(AnalyticsEventSender.URL_PROPERTY)
    }

    /**
     * Polls the check every 10 ms for at most 10 seconds and returns without failing on timeout,
     * so a missed condition only shows up in the assertions that follow.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun eventBoxEventsAndTheClickIdReachTheWeb2AppServer() {
        val app = RuntimeEnvironment.getApplication()
        // Set before anything reads it, so the requests the asserts inspect arrive at the local
        // server.
        System.setProperty(AnalyticsEventSender.URL_PROPERTY, server.url)
        EventBox.sender = EventSenderImpl(app, emptyList(), emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false))
        // A stub source whose flow emits one campaign state with media source "web" and sub id
        // "click-7"; the asserts expect that sub id back as click_id and the media source in the
        // client event.
        Acquisition.instance = object : Acquisition {
            override fun acquisitionFlow() = flowOf(
                AcquisitionState(AcquisitionType.CAMPAIGN, AcquisitionProperties(mediaSource = "web", subId1 = "click-7"))
            )
        }
        Acquisition.isInitialized.value = true

        AppConfigProvider.appConfig = AppConfig()
        Web2AppImpl(app)
        EventBox.logEvent("pro_purchase", "value" to 4.99)

        // One campaign and one client request are expected, and each is then found by path, so
        // their arrival order does not matter.
        await { server.requests.size >= 2 }
        val campaign = server.requests.first { it.path == "/events/campaign" }
        assertTrue(campaign.body.contains("\"click_id\":\"click-7\""))
        val client = server.requests.first { it.path == "/events/client" }
        assertTrue(client.body.contains("\"event_name\":\"pro_purchase\""))
        assertTrue(client.body.contains("\"event_value\":\"4.99\""))
        assertTrue(client.body.contains("\"media_source\":\"web\""))
        // The app_id value is cut out with a regex group and must equal the application's package
        // name.
        assertEquals(app.packageName, Regex("\"app_id\":\"([^\"]+)\"").find(client.body)!!.groupValues[1])
    }
}
