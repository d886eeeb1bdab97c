/*
 * Declares a Preferences DataStore on Context and the two keys stored in it: a session count and a
 * flag for its migration.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate returns the same DataStore for this file name, whichever Context it is read from.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session_preferences")

val sessionCountKey = longPreferencesKey("sessionCount")

val sessionCountMigratedKey = booleanPreferencesKey("isSessionCountMigrated")
