/*
 * Requests a signed upload URL from the face swap service and turns the Retrofit Response into a
 * NetworkResponse. Success carries the body. Error carries a message and the HTTP status code.
 * postFaceSwapCollection may send a version header, and on a 400 it tries the JSON error body for
 * a more specific key. postFaceSwap always uses the unversioned call and keeps the plain HTTP
 * message.
 */
package cosplay.ai.aiavatars.common.remote.faceswap

import com.google.gson.Gson
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapRequestBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.ErrorBody
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.core.base.network.NetworkResponse
import java.net.HttpURLConnection
import javax.inject.Inject

class FaceSwapApiHelperImpl @Inject constructor(
    val apiServiceCollection: FaceSwapApiService
) : FaceSwapApiHelper {

    override suspend fun postFaceSwapCollection(version: String?, requestBody: FaceSwapRequestBody): NetworkResponse<UploadUrlDataResponse> {
        // A null version selects the request without the x-api-version header. Otherwise the
        // string is sent as that header.
        val response = version?.let {
            apiServiceCollection.requestSignedUrlWithVersion(version, requestBody)
        } ?: run {
           apiServiceCollection.requestSignedUrl(requestBody)
        }
        return if (response.isSuccessful) {
            // body() may be null even on success, and it is wrapped as is.
            NetworkResponse.Success(response.body())
        } else {
            response.raw().let { raw ->
                var errorMessage = raw.message
                // On a bad request, prefer the error key from the response body over the HTTP message
                if (raw.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    val json = response.errorBody()?.string()
                    // Gson throws on a body that is not valid JSON. runCatching turns that into
                    // null, so the HTTP message is kept.
                    val errorData = runCatching {
                        Gson().fromJson(json, ErrorBody::class.java)
                    }.getOrNull()
                    // If the 400 body parses with error.key set, that key becomes the message. A
                    // missing error or key leaves raw.message.
                    errorData?.error?.key?.let {  errMessage ->
                        errorMessage = errMessage
                    }
                }
                NetworkResponse.Error(errorMessage, statusCode = raw.code)
            }
        }
    }

    /**
     * Failures here never read the error body, so a 400 reports only the HTTP message and code.
     */
    override suspend fun postFaceSwap(requestBody: FaceSwapRequestBody): NetworkResponse<UploadUrlDataResponse> {
        val response = apiServiceCollection.requestSignedUrl(requestBody)
        return if (response.isSuccessful) {
            NetworkResponse.Success(response.body())
        } else {
            response.raw().let { raw ->
                NetworkResponse.Error(raw.message, statusCode = raw.code)
            }
        }
    }
}
