/*
 * refresh reads the stored record, ensures an identifier, asks the server with it and saves the
 * answer. getAppCheckData turns each stored record that has an identifier into AppCheckData. The
 * two update methods suspend for as long as their caller's coroutine lives, because the stored
 * flow never completes.
 */
package com.elvalia.appchecklib.repository

import android.util.Log
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.local.saveAppCheckData
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import environment.AppContextStore
import environment.SystemClock
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Asks the server at start and on each AppCheck.refresh(), keeps the answer locally and serves it.
 * A failed check keeps the last answer. With a no-op source (useNoOp) the server is never asked.
 */
internal class AppCheckRepository(
    private val coroutineScope: CoroutineScope,
    private val appCheckRemoteDataSource: AppCheckRemoteDataSource,
    private val appCheckLocalDataSource: AppCheckLocalDataSource,
    private val appContextStore: AppContextStore,
    private val systemClock: SystemClock,
    private val appCheckConfig: AppCheckConfig,
    private val debug: Boolean,
    private val appCheckErrorCallBack: (Throwable) -> Unit,
    private val privacySandboxSource: Any?
) {
    /**
     * Serializes refreshes, so two of them can't both read a record without an identifier and save
     * different new ones.
     */
    private val mutex = Mutex()

    fun start() {
        coroutineScope.launch { refresh() }
        coroutineScope.launch { AppCheck.refreshRequests.collect { refresh() } }
    }

    suspend fun refresh() = mutex.withLock {
        val stored = appCheckLocalDataSource.dataStore.data.first()
        // Made once per install: the stored identifier is reused, otherwise a random UUID is saved
        // below.
        val identifier = stored.identifier ?: UUID.randomUUID().toString()
        // A non-null privacySandboxSource skips the server: only a new identifier is stored, and
        // the previous answer stays.
        if (privacySandboxSource != null) {
            if (stored.identifier == null) appCheckLocalDataSource.saveAppCheckData(stored.copy(identifier = identifier))
            return@withLock
        }
        try {
            val answer = appCheckRemoteDataSource.check(appCheckConfig.appID, appCheckConfig.appVersionCode, identifier)
            // The whole record is replaced. A field the server leaves null therefore clears the
            // older value, and updatedAt is the local clock at save time.
            appCheckLocalDataSource.saveAppCheckData(
                AppCheckLocalData(
                    identifier, answer.country, answer.region, answer.latitude, answer.longitude,
                    answer.isReviewer, answer.reviewerReason, answer.forceUpdate, answer.versionCode,
                    systemClock.currentTimeMillis()
                )
            )
        } catch (exception: Exception) {
            if (debug) Log.d("AppCheck", "${appContextStore.context.packageName}: check failed", exception)
            // The new identifier is kept even on failure, so the next check sends the same one.
            if (stored.identifier == null) appCheckLocalDataSource.saveAppCheckData(stored.copy(identifier = identifier))
            appCheckErrorCallBack(exception)
        }
    }

    /**
     * Records without an identifier, like the default before any save, are skipped, so collectors
     * wait for the first saved one.
     */
    fun getAppCheckData(): Flow<AppCheckData> = appCheckLocalDataSource.dataStore.data.mapNotNull { data ->
        data.identifier?.let {
            // The arguments are positional: identifier goes seventh and reviewerReason last, which
            // is not the stored record's order.
            AppCheckData(
                data.country, data.region, data.countryLatitude, data.countryLongitude, data.isUserReviewer,
                data.forceUpdate, it, data.updatedAt, data.versionCode, data.reviewerReason
            )
        }
    }.distinctUntilChanged()

    /** Country and region go to the analytics user properties. */
    suspend fun updateEventUserProperties() = getAppCheckData().collect {
        // With no EventBox.sender the update is skipped.
        EventBox.sender?.setUserProperties(mapOf("country" to it.country, "region" to it.region))
    }

    suspend fun updateUserReviewerValue() = getAppCheckData().collect {
        EventBox.sender?.setUserProperties(mapOf("is_reviewer" to it.isUserReviewer))
    }
}
