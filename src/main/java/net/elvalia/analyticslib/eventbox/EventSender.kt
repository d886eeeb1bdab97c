/*
 * Declares the contract that EventBox forwards to: event and pro-event sending, pending events,
 * user id and properties, first-open and session checks. It exposes session data and user id as
 * flows, plus start and stop. The nested Builder gathers the dependencies for a sender
 * implementation: a session manager, an optional user manager, queues, listeners, interceptors, an
 * error callback, a logger and a config. Callers fill the builder's lists and fields before it is
 * used.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context

import com.elvalia.remoteconfiglib.manipulator.RemoteConfigManipulator

import kotlinx.coroutines.flow.Flow

import listener.ErrorListener
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

import session.SessionData
import session.SessionManager

interface EventSender {

    val sessionId: String

    val sessionData: Flow<SessionData>

    val userId: Flow<String>

    fun start()

    fun stop()

    fun setRemoteConfigManipulator(manipulator: RemoteConfigManipulator)

    fun sendEvent(eventRequest: EventRequest)

    fun sendProEvent(proEventRequest: ProEventRequest)

    fun sendPendingEvent(pendingEvent: PendingEvent)

    suspend fun isFirstOpen(): Boolean

    fun setUserProperties(userProperties: Map<String, Any?>)

    fun setUserId(userId: String)

    suspend fun setUserPropertiesAsync(map: LinkedHashMap<String, Any?>)

    suspend fun isSessionActive(): Boolean

    class Builder(context: Context) {

        /**
         * Keeps the application context rather than the one passed in, so the builder does not
         * hold a short-lived Activity or Service.
         */
        val context: Context = context.applicationContext

        /**
         * sessionManager must be assigned before use; a null userManager lets the sender keep its
         * own.
         */
        lateinit var sessionManager: SessionManager

        var userManager: UserManager? = null

        /**
         * Exposed as read-only references to mutable lists, so callers add items directly instead
         * of replacing the lists.
         */
        val eventQueue: ArrayList<Event> = ArrayList()

        val pendingQueue: ArrayList<PendingEvent> = ArrayList()

        val listeners: ArrayList<EventBoxListener> = ArrayList()

        val interceptors: ArrayList<Interceptor> = ArrayList()

        var errorCallback: ErrorListener? = null

        var logger: EventLogger = DefaultEventLogger(false)

        var config: EventBoxConfig = EventBoxConfig(false)
    }
}
