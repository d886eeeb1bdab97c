package net.elvalia.analyticslib.eventbox

import android.content.Context

import com.elvalia.remoteconfiglib.manipulator.RemoteConfigManipulator

import kotlinx.coroutines.flow.Flow

import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

import session.SessionManager

interface EventSender {

    val sessionId: String

    val sessionData: Flow<*>

    val userId: Flow<*>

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
         * Holds the application context, not an Activity, so a long-lived sender cannot leak a
         * screen.
         */
        private val context: Context = context.applicationContext

        /**
         * Both managers must be assigned before use; reading either one first throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sessionManager: SessionManager

        lateinit var userManager: UserManager

        val eventQueue: ArrayList<Event> = ArrayList()

        val pendingQueue: ArrayList<PendingEvent> = ArrayList()

        val listeners: ArrayList<EventBoxListener> = ArrayList()

        /**
         * Defaults to EventLogger(false) and EventBoxConfig(false) unless the caller replaces
         * them.
         */
        var logger: EventLogger = EventLogger(false)

        var config: EventBoxConfig = EventBoxConfig(false)
    }
}
