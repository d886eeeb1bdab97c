/*
 * Retrofit declarations for the signed-URL POST, with the full URL supplied on each call through
 * @Url. The payload comes back as a raw JsonElement so the data source can decode it into the
 * caller's type afterwards.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import com.google.gson.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SignedURLApi {

    @POST
    suspend fun getSignedURL(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<JsonElement>>

    /**
     * Used when the request has a non-empty header map; each entry becomes a request header.
     */
    @POST
    suspend fun getSignedURLWithHeaders(
        @HeaderMap headers: Map<String, String>?,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<JsonElement>>

}
