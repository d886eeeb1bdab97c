package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import effectstatus.ApplyEffectStatus

class PrepareEraserUseCase {

    private suspend fun fetchStateOrError() {
        val fetchStateResult = fetchState()
        // Any result other than Success, including error variants, aborts the caller by throwing a
        // ProgressStatus whose message embeds the result's toString.
        if (fetchStateResult !is StateFetchResult.Success) {
            throw ApplyEffectStatus.ProgressStatus("Fetch state result: $fetchStateResult")
        }
    }

    private suspend fun getSignedURLOrError() {
        val signedUrlResult = requestSignedUrl()
        // A failed signed URL request throws before anything else runs, so a caller sequencing
        // these steps never reaches the upload without a successful signed URL.
        if (signedUrlResult !is SignedURLResult.Success) {
            throw ApplyEffectStatus.ProgressStatus("signed url result: $signedUrlResult")
        }
    }

    private suspend fun uploadImageOrError(): UploadResult.Success {
        val uploadResult = uploadImage()
        // Only a Success is returned, so callers can read its fields without a type check.
        if (uploadResult !is UploadResult.Success) {
            throw ApplyEffectStatus.ProgressStatus("Upload image result: $uploadResult")
        }
        return uploadResult
    }
}
