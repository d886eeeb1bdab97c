package com.elvalia.aifilterslib.core.datasource.remote.upload

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url
import okhttp3.RequestBody
import retrofit2.Response

/**
 * This interface represents the API contract for uploading image
 * Provides a suspension-based function for making network requests.
 *
 * @see UploadImageRemoteDataSource
 */
interface UploadImageAPI {
    /**
     * The response body is ignored; callers only need the status from Response.
     */
    @PUT
    suspend fun uploadImage(
        @Url fileName: String,
        @Body body: RequestBody
    ): Response<Unit>
}
