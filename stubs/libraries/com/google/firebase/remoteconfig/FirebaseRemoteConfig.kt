// Stand-in for Firebase Remote Config, which no registry serves: keeps defaults, fetched and
// activated values; fetches {"entries":{...}} from the URL in the system property
// "firebase.remoteconfig.url" (a server on this machine), in place of Google's backend.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {
    private val executor = Executors.newSingleThreadExecutor()
    private val defaults = HashMap<String, String>()
    @Volatile private var fetched: Map<String, String>? = null
    @Volatile private var active: Map<String, String> = emptyMap()
    private val listeners = ArrayList<ConfigUpdateListener>()

    fun setDefaultsAsync(values: Map<String, Any?>): Task<Void?> {
        synchronized(defaults) { values.forEach { (k, v) -> if (v != null) defaults[k] = v.toString() } }
        return Tasks.forResult(null)
    }

    /**
     * Fetches on every call here; Remote Config skips fetches within its minimum fetch interval,
     * twelve hours by default.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        fetched = fetchEntries()
        activateFetched()
    }

    fun activate(): Task<Boolean> = Tasks.call(executor) { activateFetched() }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(listeners) { listeners.add(listener) }
        // Fetches only once, right after registering; Remote Config keeps a real-time connection
        // and reports each later change.
        executor.execute {
            try {
                val entries = fetchEntries()
                fetched = entries
                val keys = (entries.keys + active.keys).filter { entries[it] != active[it] }.toSet()
                if (keys.isNotEmpty() && synchronized(listeners) { listener in listeners }) listener.onUpdate(object : ConfigUpdate() {
                    override fun getUpdatedKeys(): Set<String> = keys
                })
            } catch (e: FirebaseRemoteConfigException) {
                listener.onError(e)
            }
        }
        return ConfigUpdateListenerRegistration { synchronized(listeners) { listeners.remove(listener) } }
    }

    fun getString(key: String): String = value(key) ?: ""

    fun getDouble(key: String): Double = value(key)?.toDoubleOrNull() ?: 0.0

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    /**
     * Only "true" and "1" are true here; Remote Config also takes t, yes, y and on, in any case.
     */
    fun getBoolean(key: String): Boolean = value(key)?.let { it == "true" || it == "1" } ?: false

    /**
     * An active value that fails to parse gives the type's zero here; Remote Config falls back to
     * the default instead.
     */
    private fun value(key: String): String? = active[key] ?: synchronized(defaults) { defaults[key] }

    private fun activateFetched(): Boolean {
        val values = fetched ?: return false
        fetched = null
        active = values
        return true
    }

    private fun fetchEntries(): Map<String, String> = try {
        val url = System.getProperty("firebase.remoteconfig.url")
            ?: throw IllegalStateException("firebase.remoteconfig.url is not set")
        val entries = JSONObject(URL(url).readText()).optJSONObject("entries") ?: JSONObject()
        entries.keys().asSequence().associateWith { entries.get(it).toString() }
    } catch (e: Exception) {
        throw FirebaseRemoteConfigException("Fetch failed: ${e.message}", e)
    }

    companion object {
        private var app: FirebaseApp? = null
        private var instance: FirebaseRemoteConfig? = null

        /** One per default FirebaseApp; like the real one, throws IllegalStateException without it. */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val current = FirebaseApp.getInstance()
            if (current !== app) {
                app = current
                instance = FirebaseRemoteConfig()
            }
            return instance!!
        }
    }
}

abstract class ConfigUpdate {
    abstract fun getUpdatedKeys(): Set<String>
}

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String, cause: Throwable?) :
    com.google.firebase.FirebaseException(message, cause)
