package com.elvalia.aifilterslib.core.repository.signedurl

import hd.OperationResponse
import okhttp3.RequestBody
import okhttp3.a0_2

class SignedUrlRequest<T>(
    val operationType: String,
    requestBody: a0_2
) {
    val requestBody: RequestBody = requestBody

    // The response type is always the operation response model.
    val responseType: Class<T> = OperationResponse::class.java as Class<T>
    /**
     * No extra headers are sent unless this default changes.
     */
    val headers: Map<String, String>? = null
}
