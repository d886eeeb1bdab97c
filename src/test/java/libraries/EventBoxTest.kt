/*
 * Drives the EventBox analytics library through an EventSenderImpl whose one Event reports to a
 * Custom reporter that records into received. An interceptor stamps each event and a gate
 * condition can hold events back. sender() builds the sender and installs it as EventBox.sender,
 * and tearDown clears it again. Delivery is asynchronous, so tests poll with await or sleep before
 * asserting. Also covered: the call with no sender, session numbering, user id and properties, and
 * the split push-token event.
 */
package libraries

import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventBoxHolder
import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.ProEventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import net.elvalia.analyticslib.eventbox.internal.push.FirebasePushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenRepository
import net.elvalia.analyticslib.eventbox.internal.session.dataStore
import net.elvalia.analyticslib.eventbox.isFirstSession
import net.elvalia.analyticslib.eventbox.isSecondSession
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EventBoxTest {
    /**
     * These are thread-safe lists because the reporter and the error handler may run off the test
     * thread.
     */
    private val received = CopyOnWriteArrayList<EventRequest>()
    private val errors = CopyOnWriteArrayList<Throwable>()
    /**
     * The gate reads this flag each time it is checked, so a test can block events partway
     * through.
     */
    private var allowed = true

    private fun sender(): EventSenderImpl {
        // Adds "path" → "home" to every event's data.
        val stamp = object : Interceptor {
            override suspend fun intercept(builder: EventRequest.EventRequestBuilder) =
                builder.apply { addDataItem("path" to "home") }
        }
        val gate = object : EventCondition {
            override suspend fun isMet() = allowed
        }
        // Events reach the Custom reporter only while the gate is met.
        val collector = Event(PendingEvent.ReporterType.Custom { received.add(it) }, listOf(gate), emptyList())
        // Errors raised during sending go into errors. Installing the sender makes the EventBox
        // calls work.
        return EventSenderImpl(
            RuntimeEnvironment.getApplication(), listOf(collector), listOf(stamp),
            DefaultEventLogger(false), { errors.add(it) }, null, EventBoxConfig(false)
        ).also { EventBox.sender = it }
    }

    /**
     * This stops quietly at the 10-second deadline; the asserts that follow then fail.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** The session store is one per process: a session another test opened must not count here. */
    @Before
    fun clearSessions() = runBlocking<Unit> {
        // The whole session DataStore is cleared, not just one key.
        RuntimeEnvironment.getApplication().dataStore.edit { it.clear() }
    }

    @After
    fun tearDown() {
        EventBox.sender = null
    }

    @Test
    fun loggedEventReachesTheReporterWithInterceptedData() {
        sender()
        // Both pairs use the key "button". The later value, "share", is the one kept (see 648).
        EventBox.logEvent("tap", "button" to "save", "button" to "share")
        EventBox.sendProEvent(ProEventRequest("purchase", 4.99))
        await { received.size == 2 }

        assertEquals(listOf("tap", "purchase"), received.map { it.eventName })
        val tap = received[0]
        assertEquals(mapOf("button" to "share", "path" to "home"), tap.eventData)
        val pro = received.first { it.eventName == "purchase" }
        assertEquals(4.99, pro.eventData["value"])
        // No currency was passed, yet the pro event carries "USD" beside the value.
        assertEquals("USD", pro.eventData["currency"])
        assertTrue(errors.isEmpty())
    }

    @Test
    fun unmetConditionKeepsTheEventFromTheReporter() {
        sender()
        // The 300 ms sleep lets the hidden event be checked while the gate is still closed.
        allowed = false
        EventBox.logEvent("hidden")
        Thread.sleep(300)
        allowed = true
        EventBox.logEvent("shown")
        await { received.isNotEmpty() }
        Thread.sleep(100)
        // The hidden event stays dropped; it is not sent later once the gate opens.
        assertEquals(listOf("shown"), received.map { it.eventName })
    }

    @Test
    fun withoutSenderEveryCallFails() {
        val failure = runCatching { EventBox.logEvent("tap") }.exceptionOrNull()
        // Any EventBox call with no installed sender is expected to throw IllegalStateException.
        assertTrue(failure is IllegalStateException)
    }

    @Test
    fun sessionUserAndPropertiesAreKept() = runBlocking {
        val sender = sender()
        // Thanks to the cleared store, starting the box opens session 1, which counts as the first
        // session and not the second.
        EventBoxHolder.eventBox!!.start()
        assertTrue(EventBox.isFirstSession())
        assertFalse(EventBox.isSecondSession())
        assertEquals(1L, EventBox.getSessionData().first().sessionNumber)

        val userId = EventBox.getUserId().first()
        // Reading the user id twice gives the same value.
        assertEquals(userId, EventBox.getUserId().first())
        sender.setUserId("user-42")
        // setUserId takes effect asynchronously, so the test polls for the new id.
        await { runBlocking { EventBox.getUserId().first() } == "user-42" }
        assertEquals("user-42", EventBox.getUserId().first())

        // A null value ("country") is kept, while "user_id" is dropped.
        EventBox.setUserPropertiesSync(linkedMapOf("plan" to "pro", "user_id" to "spoof", "country" to null))
        // Keys the event box sets itself are not taken from the app.
        assertEquals(mapOf("plan" to "pro", "country" to null), sender.userDataSource.userProperties.value)
    }

    @Test
    fun pushTokenIsSentInPartsOnceForAUserAndToken() {
        val sender = sender()
        // A 150-character token is expected to split into a 99-character part1 and a 51-character
        // part2. The event also carries the interceptor's "path".
        val token = "t".repeat(150)
        val provider = object : FirebasePushTokenProvider() {
            override suspend fun fetchToken() = PushToken(token)
        }
        val repository = PushTokenRepository(
            RuntimeEnvironment.getApplication(), null, EventBoxConfig(false), sender.userDataSource, provider
        )
        repository.sync()
        await { received.any { it.eventName == "fcm_token" } }
        val event = received.single { it.eventName == "fcm_token" }
        assertEquals(listOf("part1", "part2", "path"), event.eventData.keys.toList())
        assertEquals(99, (event.eventData["part1"] as String).length)
        assertEquals(51, (event.eventData["part2"] as String).length)

        Thread.sleep(300)
        // Syncing again with the same user and token sends no second "fcm_token" event.
        repository.sync()
        Thread.sleep(300)
        assertEquals(1, received.count { it.eventName == "fcm_token" })
    }
}
