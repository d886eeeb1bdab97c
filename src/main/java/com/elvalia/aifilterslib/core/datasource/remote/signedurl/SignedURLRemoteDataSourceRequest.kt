/*
 * Input to getSignedUrl: the body to post, the type used to decode the data, and optional headers.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import okhttp3.RequestBody

data class SignedURLRemoteDataSourceRequest<T>(
    val requestBody: RequestBody,
    val responseType: Class<T>,
    val headers: Map<String, String>?
)
