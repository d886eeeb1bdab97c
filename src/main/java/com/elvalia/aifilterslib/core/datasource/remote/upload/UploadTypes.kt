/*
 * Upload request, result and error types. The errors are exceptions that carry the HTTP code.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import java.io.File

/**
 * fileName is the signed upload URL the file is PUT to.
 */
class UploadImageRequest(val fileName: String, val file: File)

/**
 * Success carries no data. Failure carries the upload error.
 */
sealed class UploadImageResult {
    object Success : UploadImageResult()

    class Failure(val error: UploadError) : UploadImageResult()
}

/**
 * code is open so that each subclass stores its own value. ExcessiveUseException lets callers
 * handle excessive use apart from other failures.
 */
sealed class UploadError(override val message: String?, open val code: Int) : Exception(message) {
    class Error(override val message: String?, override val code: Int) : UploadError(message, code)

    class ExcessiveUseException(override val message: String?, override val code: Int) : UploadError(message, code)
}
