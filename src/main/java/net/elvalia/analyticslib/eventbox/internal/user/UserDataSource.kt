/*
 * Keeps the user id in a preferences DataStore and the merged properties in memory. Changes to
 * both go to the tool executor when one is set. getUserID creates a random id on first collection
 * and then follows the stored value, which setUserId replaces.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor

/**
 * Top-level so there is one DataStore for this file in the process.
 */
private val Context.userDataStore by preferencesDataStore(name = "eventbox_user")
private val userIdKey = stringPreferencesKey("userId")

/** The user's id (made once, kept across launches) and properties, handed on to the tools. */
class UserDataSource(context: Context) {
    private val store = context.applicationContext.userDataStore
    internal var toolActionExecutor: ToolActionExecutor? = null
    val userProperties = MutableStateFlow<Map<String, Any?>>(emptyMap())

    fun getUserID(): Flow<String> = flow {
        store.edit { if (it[userIdKey] == null) it[userIdKey] = UUID.randomUUID().toString() }
        // Emits the current id and then each change, skipping repeats. The edit above runs on
        // every new collection but writes only once.
        emitAll(store.data.mapNotNull { it[userIdKey] }.distinctUntilChanged())
    }

    suspend fun setUserId(userId: String) {
        store.edit { it[userIdKey] = userId }
        toolActionExecutor?.execute(ToolAction.SetUserId(userId))
    }

    suspend fun setUserProperties(properties: Map<String, Any?>) {
        // Merges: new keys are added and repeated keys overwritten, and no key is ever removed.
        // The executor gets only the new map.
        userProperties.value = userProperties.value + properties
        toolActionExecutor?.execute(ToolAction.SetUserProperties(UserPropertyData(properties)))
    }
}
