/*
 * Reacts to Firebase real-time config updates. It sets the manager's status back to PROCESSING,
 * activates the new values and reports the result through onFetchComplete. It then removes its own
 * registration, so it handles only the first update. Listener errors go to errorCallback.
 */
package com.elvalia.remoteconfiglib

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlin.jvm.internal.Ref

internal class RemoteConfigUpdateListener(
    private val manager: RemoteConfigManagerImpl,
    private val remoteConfig: FirebaseRemoteConfig,
    private val registration: Ref.ObjectRef<ConfigUpdateListenerRegistration?>,
    private val errorCallback: ErrorCallback?
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        manager.syncStatus.value = SyncStatus.PROCESSING
        remoteConfig.activate().addOnCompleteListener { task ->
            manager.onFetchComplete(task)
        }
        // Removal runs right after activate is started, not after it completes. A null element
        // removes nothing.
        registration.element?.remove()
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        errorCallback?.onError(error)
    }
}
