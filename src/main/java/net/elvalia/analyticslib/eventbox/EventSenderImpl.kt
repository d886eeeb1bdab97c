/*
 * Runs the event pipeline. sendEvent queues a coroutine that applies the shared interceptors and
 * logs the result. It then gives each eligible reporter its own copy, run through that reporter's
 * interceptors, and finally notifies the listeners. Reporters come from the constructor's event
 * list and from later sendPendingEvent calls. start begins the session and runs SyncHandler. stop
 * cancels pending work, but the scope stays usable for later calls.
 */
package net.elvalia.analyticslib.eventbox

import analytics.reporter.CustomEventReporter
import android.content.Context
import com.elvalia.remoteconfiglib.manipulator.RemoteConfigManipulator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listener.ErrorListener
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger
import net.elvalia.analyticslib.eventbox.internal.push.FirebasePushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenRepository
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import session.SessionData
import session.SessionManager

/**
 * Sends each event through the interceptors to every reporter whose conditions are met; keeps the
 * session and the user.
 */
class EventSenderImpl(
    context: Context,
    eventQueue: List<Event>,
    private val interceptors: List<Interceptor>,
    private val logger: EventLogger,
    private val errorCallback: ErrorListener?,
    userManager: UserManager?,
    config: EventBoxConfig,
    private val listeners: List<EventBoxListener> = emptyList()
) : EventSender {
    private val appContext = context.applicationContext
    // One at a time, so events reach the reporters in the order they were sent.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * limitedParallelism(1) alone would let another dispatch start while one is suspended in an
     * interceptor or reporter. Holding this lock for the whole dispatch keeps events from
     * interleaving.
     */
    private val dispatchLock = Mutex()
    /**
     * Copy-on-write, so registering a reporter during a dispatch cannot break the loop over the
     * list. The loop sees the list as it was when the loop began.
     */
    private val reporters = CopyOnWriteArrayList<Pair<Event, EventReporter?>>()
    internal val sessionDataSource = SessionManager(appContext)
    /**
     * Uses the caller's user store when one is given, and otherwise builds one over the app
     * context.
     */
    internal val userDataSource: UserDataSource = userManager ?: UserDataSource(appContext)
    internal val syncManager = PushTokenRepository(appContext, errorCallback, config, userDataSource, FirebasePushTokenProvider())
    var remoteConfigManipulator: RemoteConfigManipulator? = null
        private set

    init {
        eventQueue.forEach { register(it) }
    }

    private fun register(event: Event) {
        // Only Custom types get a reporter. Other types are kept with null and skipped at
        // dispatch.
        val reporter = (event.reporterType as? PendingEvent.ReporterType.Custom)?.let { CustomEventReporter(it) }
        reporters.add(event to reporter)
    }

    override val sessionId: String = net.elvalia.analyticslib.eventbox.internal.session.sessionId

    override val sessionData: Flow<SessionData> = sessionDataSource.sessionData

    override val userId: Flow<String> get() = userDataSource.getUserID()

    override fun start() {
        scope.launch {
            sessionDataSource.start()
            SyncHandler(this@EventSenderImpl)()
        }
    }

    /**
     * Cancels only the children, leaving the scope's job alive so later sends still run.
     */
    override fun stop() = scope.coroutineContext.cancelChildren()

    override fun setRemoteConfigManipulator(manipulator: RemoteConfigManipulator) {
        remoteConfigManipulator = manipulator
    }

    override fun sendEvent(eventRequest: EventRequest) {
        scope.launch { dispatchLock.withLock { dispatch(eventRequest) } }
    }

    /**
     * Maps a revenue event to value and currency data. For example, purchase 4.99 USD becomes
     * {value=4.99, currency=USD} with an empty payload.
     */
    override fun sendProEvent(proEventRequest: ProEventRequest) = sendEvent(
        EventRequest(
            proEventRequest.eventName,
            mapOf("value" to proEventRequest.value, "currency" to proEventRequest.currency),
            emptyMap()
        )
    )

    override fun sendPendingEvent(pendingEvent: PendingEvent) = register(pendingEvent)

    override suspend fun isFirstOpen(): Boolean = sessionDataSource.isFirstOpen()

    override fun setUserProperties(userProperties: Map<String, Any?>) {
        // Copies the map first, so later changes by the caller do not leak into the queued update.
        scope.launch { setUserPropertiesAsync(LinkedHashMap(userProperties)) }
    }

    override fun setUserId(userId: String) {
        scope.launch { userDataSource.setUserId(userId) }
    }

    override suspend fun setUserPropertiesAsync(map: LinkedHashMap<String, Any?>) {
        runCatching { SetUserPropertiesHandler(map, this)() }.onFailure { errorCallback?.onError(it) }
    }

    override suspend fun isSessionActive(): Boolean = sessionDataSource.isActive()

    private suspend fun dispatch(eventRequest: EventRequest) {
        // Any exception ends this event: the remaining reporters and the listeners are skipped,
        // and errorCallback receives the error.
        try {
            var builder = EventRequest.EventRequestBuilder(eventRequest.eventName, eventRequest.eventData, eventRequest.payload)
            interceptors.forEach { builder = it.intercept(builder) }
            val request = builder.build()
            logger.log("${request.eventName} ${request.eventData}")
            for ((event, reporter) in reporters) {
                // Checks the conditions again for every event. A reporter with no conditions
                // always gets the event.
                if (reporter == null || !event.conditions.all { it.isMet() }) continue
                // Starts each reporter from the shared result, so one reporter's interceptors
                // never affect another's copy.
                var own = EventRequest.EventRequestBuilder(request.eventName, request.eventData, request.payload)
                event.interceptors.forEach { own = it.intercept(own) }
                reporter.report(own.build())
            }
            // Listeners get the request after the shared interceptors only, not any reporter's own
            // changes.
            listeners.forEach { it.onEventSent(request) }
        } catch (exception: Exception) {
            errorCallback?.onError(exception)
        }
    }
}
