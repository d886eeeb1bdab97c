/*
 * Wraps the upload data source and maps its result to a repository result, keeping the same error.
 */
package com.elvalia.aifilterslib.core.repository.upload

import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageResult
import java.io.File

sealed class UploadResult {
    object Success : UploadResult()

    class Failure(val error: UploadError) : UploadResult() {
        /**
         * For example, code 500 with message x prints "Failure(500: x)".
         */
        override fun toString() = "Failure(${error.code}: ${error.message})"
    }
}

/**
 * Uploads a file to a signed upload URL for one operation.
 */
class UploadRepository(private val uploadImageRemoteDataSource: UploadImageRemoteDataSource) {

    suspend fun uploadFile(operationType: String, uploadURL: String, file: File): UploadResult =
        when (val result = uploadImageRemoteDataSource.upload(UploadImageRequest(uploadURL, file))) {
            // The when covers every case of the sealed result, so adding a new result kind will
            // not compile until it is handled here.
            UploadImageResult.Success -> UploadResult.Success
            is UploadImageResult.Failure -> UploadResult.Failure(result.error)
        }
}
