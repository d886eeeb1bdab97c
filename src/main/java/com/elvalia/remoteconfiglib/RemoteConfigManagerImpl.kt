/*
 * Builds a manager that starts syncing with Firebase Remote Config as soon as it is constructed.
 * It loads defaults, runs fetchAndActivate, and in RealTime mode registers an update listener.
 * syncStatus moves from PROCESSING to COMPLETED or FAILED, and becomes FIREBASE_NOT_SUPPORTED if
 * setup throws. Each getter queries Firebase directly and falls back to defaults.values when the
 * call throws.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.elvalia.remoteconfiglib.manipulator.JsonManipulator
import com.elvalia.remoteconfiglib.manipulator.JsonResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RemoteConfigManagerImpl(
    context: Context,
    val defaults: RemoteConfigDefaults,
    val fetchType: FetchType,
    errorCallback: ErrorCallback? = null

) : RemoteConfigManager {
    /**
     * Uses its own Job, so the setup coroutine is not tied to any caller's lifecycle.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * Starts at PROCESSING because the first fetch has not finished when the constructor returns.
     */
    val syncStatus: MutableStateFlow<SyncStatus> = MutableStateFlow(SyncStatus.PROCESSING)

    private val jsonManipulator by lazy { JsonManipulator(errorCallback) }

    val dataSource = DefaultsProviderDataSource(context, defaults, errorCallback)

    /**
     * Reads the raw string through getString, so the same default fallback applies, then parses it
     * off the caller's thread.
     */
    private suspend fun getJson(key: String): JsonResult? {
        val jsonString = getString(key)
        return withContext(Dispatchers.Default) {
            jsonManipulator.getResults(jsonString)
        }
    }

    init {
        scope.launch {
            try {
                // Any exception from here to the end of the block, including getInstance failing,
                // is caught below.
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                with(remoteConfig) {
                    //set the defaults
                    setDefaultsAsync(dataSource.createDefaultsMap())

                    //update the sync status when the first sync completes
                    fetchAndActivate().addOnCompleteListener { task ->
                        onFetchComplete(task)
                    }

                    //if fetch type realtime
                    if (fetchType is FetchType.RealTime) {
                        //listen for changes
                        val registration = Ref.ObjectRef<ConfigUpdateListenerRegistration?>()
                        // The listener gets this holder before it is filled. It reads element only
                        // when an update arrives, by which time the registration has been stored,
                        // so it can remove itself.
                        registration.element = addOnConfigUpdateListener(
                            RemoteConfigUpdateListener(
                                manager = this@RemoteConfigManagerImpl,
                                remoteConfig = this,
                                registration = registration,
                                errorCallback = errorCallback
                            )
                        )
                    }
                }
            } catch (exception: Throwable) {
                // The status is marked before the callback runs, so observers see the failure even
                // with a null callback.
                syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
                errorCallback?.onError(exception)
            }
        }
    }


    fun onFetchComplete(task: Task<*>) {
        // Called both after the first fetchAndActivate and after each real-time activate, so the
        // status always reflects the latest attempt.
        syncStatus.value = if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
    }

    /**
     * The fallback is used only when the Firebase call throws. It takes defaults.values[key], or
     * "" if the key is absent, and the cast requires that default to be a String.
     */
    override fun getString(key: String): String = runCatching {
        FirebaseRemoteConfig.getInstance().getString(key)
    }.getOrDefault(defaults.values[key] ?: "") as String

    /**
     * The key is fixed, so callers cannot choose which double they read.
     */
    override fun getDouble(): Double = runCatching {
        FirebaseRemoteConfig.getInstance().getDouble("ltv_in_usd")
    }.getOrDefault(defaults.values["ltv_in_usd"] ?: 0.0) as Double

    override fun getLong(): Long = runCatching {
        FirebaseRemoteConfig.getInstance().getLong("inter_period")
    }.getOrDefault(defaults.values["inter_period"] ?: 0L) as Long

    override fun getSyncStatus(): StateFlow<SyncStatus> = syncStatus

    override fun isTesterModeOn(): Boolean = runCatching {
        FirebaseRemoteConfig.getInstance().getBoolean("is_tester_mode_on")
    }.getOrDefault(defaults.values["is_tester_mode_on"] ?: false) as Boolean

    /**
     * A blank value such as "" or "  " returns null without calling Gson. A JSON parse failure
     * also returns null.
     */
    override fun getObject(classType: Class<*>, jsonKey: String): Any? {
        val string = getString(jsonKey)
        return if (string.isBlank()) null
        else runCatching {
            Gson().fromJson(string, classType)
        }.getOrNull()
    }
}
