/*
 * Declares the install-source contract, plus a global holder whose flow waits for initialization
 * before it delegates.
 */
package com.elvalia.acquisitionlib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll

/** Where the install came from; the first state is UNKNOWN until the tool answers. */
interface Acquisition {
    fun acquisitionFlow(): Flow<AcquisitionState>

    companion object {
        // This must be set before isInitialized turns true, because the companion flow reads it
        // with !! as soon as the flag is true.
        var instance: Acquisition? = null
        val isInitialized = MutableStateFlow(false)

        /** Waits for the library to be initialized, then follows its state. */
        fun acquisitionFlow(): Flow<AcquisitionState> = flow {
            // Suspends until the flag is true for the first time and ignores any later change.
            isInitialized.filter { it }.first()
            emitAll(instance!!.acquisitionFlow())
        }
    }
}
