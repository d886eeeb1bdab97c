/*
 * Holds the app-supplied defaults and turns them into the map that the manager hands to Firebase
 * as in-app default values.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultsProviderDataSource(
    private val context: Context,
    private val defaults: RemoteConfigDefaults,
    private val errorCallback: ErrorCallback?
) {

    /**
     * Copies every entry of defaults.values into a new mutable map on the Default dispatcher, so
     * Firebase gets its own copy rather than the caller's map.
     */
    suspend fun createDefaultsMap(): Map<String, Any?> = withContext(Dispatchers.Default) {
        //Create default map from the given defaults
        mutableMapOf<String, Any?>().apply {
            putAll(defaults.values)
        }
    }
}
