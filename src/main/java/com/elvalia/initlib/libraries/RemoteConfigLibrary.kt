/*
 * Carries the fetch type, two flags off by default and a function adjusting the
 * RemoteConfig.Builder; only CoreLibrary must come first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig

/** errorCallbackEnabled puts the shared error reporter in place of the builder's callback. */
class RemoteConfigLibrary(
    val fetchType: FetchType,
    val isTesterModeOn: Boolean = false,
    val errorCallbackEnabled: Boolean = false,
    val builderAction: (RemoteConfig.Builder) -> RemoteConfig.Builder
) : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
