/*
 * Declares the Retrofit POST calls. The @Url argument, named appId, is the full target address,
 * and Response<Unit> leaves callers only the HTTP status.
 */
package com.elvalia.web2applib.remote

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @POST
    suspend fun sendClientEvent(
        @HeaderMap headerPairs: Map<String, String>,
        @Url appId: String,
        @Body clientEventParam: RequestBody
    ): Response<Unit>

    @POST
    suspend fun sendCampaignEvent(
        @Url appId: String,
        @Body campaignEventParam: RequestBody
    ): Response<Unit>
}
