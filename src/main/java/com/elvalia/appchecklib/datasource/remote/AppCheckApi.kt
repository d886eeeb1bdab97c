/*
 * Retrofit description of the app-check GET. The app id, version code and install identifier go as
 * query parameters. The JSON answer maps field by field onto AppCheckResponse, and every field is
 * nullable, so absent keys read as null.
 */
package com.elvalia.appchecklib.datasource.remote

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

interface AppCheckApi {
    @GET("app-check")
    suspend fun check(
        @Query("app_id") appId: String,
        @Query("version_code") versionCode: Int,
        @Query("identifier") identifier: String
    ): AppCheckResponse
}

data class AppCheckResponse(
    @SerializedName("country") val country: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("is_reviewer") val isReviewer: Boolean?,
    @SerializedName("reviewer_reason") val reviewerReason: String?,
    @SerializedName("force_update") val forceUpdate: Boolean?,
    @SerializedName("version_code") val versionCode: Int?
)
