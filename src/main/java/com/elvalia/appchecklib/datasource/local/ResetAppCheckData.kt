/*
 * Replaces the stored app-check data with defaults and returns that new value.
 */
package com.elvalia.appchecklib.datasource.local

internal suspend fun AppCheckLocalDataSource.resetAppCheckData(): AppCheckLocalData {
    return dataStore.updateData { AppCheckLocalData() }
}
