/*
 * Passes the check straight to AppCheckApi; network and parse errors reach the caller unchanged.
 */
package com.elvalia.appchecklib.datasource.remote

internal class AppCheckRemoteDataSource(private val appCheckApi: AppCheckApi) {
    suspend fun check(appId: String, versionCode: Int, identifier: String): AppCheckResponse =
        appCheckApi.check(appId, versionCode, identifier)
}
