package com.elvalia.aifilterslib.core.repository.signedurl

import okhttp3.RequestBody

class SignedUrlRequest<T>(
    val operationType: String,
    requestBody: RequestBody,
    // The class the response's data field is decoded into.
    val responseType: Class<T>
) {
    val requestBody: RequestBody = requestBody

    /**
     * No extra headers are sent unless this default changes.
     */
    val headers: Map<String, String>? = null
}
