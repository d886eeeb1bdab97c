/*
 * Requests a signed URL and decodes the response's data field into the caller's type T.
 * getSignedUrl picks the plain API call or the one that sends headers, then parseResponse maps the
 * HTTP outcome. On success the body is decoded with Gson into request.responseType, 403, 429 and
 * 400 map to specific SignedURLError types, and any other status maps to UnknownError. Any
 * exception along the way becomes UnknownError with code -1, so the method returns a result
 * instead of throwing.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.asLog
import retrofit2.Response

class SignedURLRemoteDataSource(
    private val gson: Gson,
    private val signedURLAPI: SignedURLApi,
    private val signedURL: String
) {

    suspend fun <T> getSignedUrl(request: SignedURLRemoteDataSourceRequest<T>): SignedUrlRemoteResult<T> {
        return try {
            val url = signedURL
            // A null header map and an empty one both go through the call without headers.
            val response: Response<SignedURLAPIResponse<JsonElement>> = if (request.headers.isNullOrEmpty()) {
                signedURLAPI.getSignedURL(url, request.requestBody)
            } else {
                signedURLAPI.getSignedURLWithHeaders(request.headers, url, request.requestBody)
            }
            // parseResponse runs inside the try, so a Gson failure while decoding is also reported
            // as UnknownError with code -1.
            parseResponse(response, request)
        } catch (exception: Exception) {
            SignedUrlRemoteResult.Failure(
                SignedURLError.UnknownError(exception.message.toString(), -1)
            )
        }
    }

    private fun <T> parseResponse(
        response: Response<SignedURLAPIResponse<JsonElement>>,
        request: SignedURLRemoteDataSourceRequest<T>
    ): SignedUrlRemoteResult<T> {
        val rawResponse = response.raw()
        return if (response.isSuccessful) {
            // A successful response with no body yields UnknownError carrying the HTTP status.
            response.body()
                ?.let { responseBody ->
                    val metadataElement = responseBody.data ?: JsonNull.INSTANCE
                    // The data element is re-serialized to a JSON string and decoded into
                    // responseType. asJsonObject throws when data is missing or is not an object,
                    // and getSignedUrl's catch turns that into UnknownError.
                    val metadataContent: T = gson.fromJson(
                        gson.toJsonTree(metadataElement).asJsonObject.toString(),
                        request.responseType
                    )
                    SignedUrlRemoteResult.Success(metadataContent)
                }
                ?: SignedUrlRemoteResult.Failure(
                    SignedURLError.UnknownError(
                        message = "Empty metadata body",
                        code = rawResponse.code
                    )
                )
        } else {
            val code = rawResponse.code
            if (code == 403) {
                SignedUrlRemoteResult.Failure(
                    SignedURLError.UploadCountryRestrictionError("Upload Country Restriction Error", code)
                )
            } else if (code == 429) {
                SignedUrlRemoteResult.Failure(
                    SignedURLError.ExcessiveUseException("Excessive Use Exception Error", code)
                )
            } else if (code == 400) {
                // The raw error text is kept because asLog receives it alongside the parsed
                // response.
                val errorResponseRaw = response.errorBody()?.string()
                // Unparseable JSON gives null here instead of throwing, which leads to
                // UNKNOWN_AUTH and a null errorPayload.
                val errorResponse = kotlin.runCatching {
                    gson.fromJson(
                        errorResponseRaw,
                        SignedURLErrorResponse::class.java
                    )
                }.getOrNull()
                // The error key picks the auth type: for example, REQUEST_NOT_RECOGNIZED gives
                // INVALID_APP_ID, while a null response, a null error or an unknown key gives
                // UNKNOWN_AUTH.
                val errorType = when (errorResponse?.error?.key) {
                    "REQUEST_NOT_RECOGNIZED" -> SignedURLError.AuthError.Type.INVALID_APP_ID
                    "INVALID_AUTH_MESSAGE" -> SignedURLError.AuthError.Type.INVALID_TIMEZONE
                    else -> SignedURLError.AuthError.Type.UNKNOWN_AUTH
                }
                SignedUrlRemoteResult.Failure(
                    SignedURLError.AuthError(
                        message = errorResponse.asLog(errorResponseRaw),
                        code = code,
                        type = errorType,
                        errorPayload = errorResponse?.error,
                    )
                )
            } else {
                SignedUrlRemoteResult.Failure(
                    SignedURLError.UnknownError(
                        message = rawResponse.message,
                        code = rawResponse.code
                    )
                )
            }
        }
    }
}
