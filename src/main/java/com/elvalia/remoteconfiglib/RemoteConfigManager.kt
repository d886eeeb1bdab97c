/*
 * A config reader that also publishes its sync progress as state.
 */
package com.elvalia.remoteconfiglib

import kotlinx.coroutines.flow.StateFlow

interface RemoteConfigManager : RemoteConfigReader {
    fun getSyncStatus(): StateFlow<SyncStatus>
}
