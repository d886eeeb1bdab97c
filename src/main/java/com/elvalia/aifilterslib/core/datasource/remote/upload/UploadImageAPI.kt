package com.elvalia.aifilterslib.core.datasource.remote.upload

import lm.a_2
import lm.p_2
import lm.y_2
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
    @p_2
    suspend fun uploadImage(
        @y_2 fileName: String,
        @a_2 body: RequestBody
    ): Response<Unit>
}
