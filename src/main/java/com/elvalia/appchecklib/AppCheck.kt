/*
 * The companion is the static entry point. instance must be set before isInitialized turns true,
 * since getAppCheckData waits for the flag and then reads instance with !!.
 */
package com.elvalia.appchecklib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The app check: country, reviewer flag and force update for this install. */
interface AppCheck {
    fun getAppCheckData(): Flow<AppCheckData>

    companion object {
        var instance: AppCheck? = null
        val isInitialized = MutableStateFlow(false)
        // tryEmit never suspends. One request waits in the buffer slot for a busy collector, a
        // further one is dropped, and with no collector the request is lost.
        internal val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /** Waits for the library to be initialized, then follows the stored result. */
        fun getAppCheckData(): Flow<AppCheckData> = flow {
            isInitialized.filter { it }.first()
            emitAll(instance!!.getAppCheckData())
        }

        /** Asks the server again. */
        fun refresh() {
            refreshRequests.tryEmit(Unit)
        }
    }
}
