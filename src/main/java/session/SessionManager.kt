/*
 * Numbers app sessions: start() adds one to a count kept in the imported dataStore and publishes
 * that number with sessionId through a StateFlow. The mutex and the null check make repeated or
 * concurrent start() calls on one instance count only once.
 */
package session

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.elvalia.analyticslib.eventbox.SendMyFirstOpenEventCallback
import net.elvalia.analyticslib.eventbox.internal.session.dataStore
import net.elvalia.analyticslib.eventbox.internal.session.sessionCountKey
import net.elvalia.analyticslib.eventbox.internal.session.sessionId

/** Counts the app's sessions (one a process) and publishes the current one. */
class SessionManager(context: Context) {
    private val appContext = context.applicationContext
    private val current = MutableStateFlow<SessionData?>(null)
    private val mutex = Mutex()

    val sessionData: Flow<SessionData> = current.filterNotNull()

    suspend fun start() = mutex.withLock {
        if (current.value != null) return@withLock
        // edit returns the preferences as written, so the count read back is the one just stored;
        // on a first run the absent count becomes 1.
        val stored = appContext.dataStore.edit { it[sessionCountKey] = (it[sessionCountKey] ?: 0L) + 1 }
        current.value = SessionData(sessionId, stored[sessionCountKey] ?: 1L)
    }

    fun isActive(): Boolean = current.value != null

    /**
     * Suspends until start() has published a session; true only when the stored count was 1.
     */
    suspend fun isFirstOpen(): Boolean = sessionData.first().sessionNumber == 1L

    internal suspend fun onFirstOpen(callback: SendMyFirstOpenEventCallback) = callback()
}

/** The session's number counts from 1 at install; sessionCount and sessionID read the same number. */
data class SessionData(val sessionId: String, val sessionNumber: Long) {
    val sessionCount: Long get() = sessionNumber
    val sessionID: Long get() = sessionNumber
}
