package com.elvalia.appchecklib.datasource.local

/**
 * Save data to the data store.
 *
 * @param appCheckLocalData data which want to be saved.
 *
 * @return the saved data.
 * */
internal suspend fun AppCheckLocalDataSource.saveAppCheckData(
    appCheckLocalData: AppCheckLocalData
): AppCheckLocalData {
    // Returns the passed object instead of the value updateData hands back, which is normally
    // equal to it.
    dataStore.updateData {
        appCheckLocalData
    }
    return appCheckLocalData
}
