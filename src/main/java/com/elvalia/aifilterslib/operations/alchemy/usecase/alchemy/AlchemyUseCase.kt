package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import alchemy.response.AlchemySignedUrlResponse
import status.ApplyEffectStatus

class AlchemyUseCase {

    /**
     * coroutineScope waits for its children, so this call returns only after the launched upload
     * has also finished. A failure in the upload cancels the scope and is rethrown from here
     * rather than through the catch below.
     */
    suspend fun applyAlchemy(request: AlchemyRequest) = coroutineScope {
        try {

            val response = getSignedURLOrError()
            if (response.data.correlationId == null) {
                throw AlchemyError.Error("Correlation id is null")
            }
            // The value is discarded; this line only rejects a response without an upload URL
            // before any upload starts.
            response.data.uploadUrl ?: throw AlchemyError.Error("Upload url is null")
            // The upload runs alongside the state polling.
            launch {
                uploadImageOrError()
            }
            // Polling starts right away and does not wait for the upload to finish.
            val alchemyStateFetchResult = fetchStateOrError()

            // Only the first URL counts. A null list, an empty list, or a null or blank first
            // entry all end in an error.
            alchemyStateFetchResult.urls?.firstOrNull().takeIf { !it.isNullOrBlank() }
                ?.let {
                    return@coroutineScope AlchemyResult.Success(
                        alchemyUrl = it
                    )
                } ?: throw AlchemyError.Error("Alchemy url is empty.")
        } catch (error: AlchemyError) {
            // Only AlchemyError becomes an error result; any other exception propagates to the
            // caller.
            log(ApplyEffectStatus.ErrorStatus(applyEffectError = error))
            AlchemyResult.Error(error)
        }
    }

    private suspend fun getSignedURLOrError(): SignedURLResult.SignedUrlResult<AlchemySignedUrlResponse> {
        val signedURLResult: SignedURLResult = TODO("Not yet implemented")
        log(ApplyEffectStatus.MessageStatus("signed url result: $signedURLResult"))
        TODO("Not yet implemented")
    }

    private suspend fun fetchStateOrError(): StateFetchResult.Success {
        val stateFetchResult: StateFetchResult = TODO("Not yet implemented")
        log(ApplyEffectStatus.MessageStatus("Fetch state result: $stateFetchResult"))
        TODO("Not yet implemented")
    }

    private suspend fun uploadImageOrError(): UploadResult {
        val uploadResult: UploadResult = TODO("Not yet implemented")
        log(ApplyEffectStatus.MessageStatus("Upload image result: $uploadResult"))
        TODO("Not yet implemented")
    }

    private fun log(status: ApplyEffectStatus) {
        TODO("Not yet implemented")
    }
}
