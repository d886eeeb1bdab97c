package com.elvalia.aifilterslib.core.datasource.remote.upload

import com.elvalia.aifilterslib.core.common.HttpCodes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * This class is responsible for uploading image operations.
 * @param uploadImageAPI The API interface to use for the request.
 *
 * @see UploadImageAPI
 *
 */
class UploadImageRemoteDataSource(val uploadImageAPI: UploadImageAPI) {

    /**
     * Uploads an image to the remote server.
     *
     * @param request The request object to send.
     * @return The response object as UploadImageResult.
     *
     * @see UploadImageResult
     */
    suspend fun upload(request: UploadImageRequest): UploadImageResult {
        // Any exception thrown while building the body or calling the API becomes a Failure with
        // code -1, so callers never see an exception from this method.
        return try {
            // Every upload is labelled as a JPEG, whatever format the file actually holds.
            val contentType = "image/jpg".toMediaType()
            val uploadImageResponse = uploadImageAPI.uploadImage(
                fileName = request.fileName,
                body = request.file.asRequestBody(contentType)
            )

            // A non-2xx status is not thrown by the call; it is checked here so each status maps
            // to a typed failure.
            if (uploadImageResponse.isSuccessful) {
                UploadImageResult.Success
            } else {
                val code = uploadImageResponse.raw().code
                // Only the excessive-use status gets its own error type, so callers can tell rate
                // limiting apart from other HTTP failures.
                if (code == HttpCodes.EXCESSIVE_USE.code) {
                    UploadImageResult.Failure(
                        error = UploadError.ExcessiveUseException(
                            message = "Failed to upload image.",
                            code = code
                        )
                    )
                } else {
                    UploadImageResult.Failure(
                        error = UploadError.Error(
                            message = "Failed to upload image.",
                            code = code
                        )
                    )
                }
            }

        } catch (e: Exception) {
            // Code -1 marks a failure with no HTTP response, such as a network or I/O exception.
            UploadImageResult.Failure(
                error = UploadError.Error(
                    message = e.message,
                    code = -1
                )
            )
        }
    }
}
