/*
 * Requests a signed upload URL for an alchemy operation, then uploads the request's file to it
 * while fetching the operation's state by correlation id, and returns the first result URL. The
 * signed-URL response must come first because it supplies both the upload URL and the correlation
 * id. Each repository step posts its raw result as a MessageStatus on the shared status flow and
 * turns a failure into an AlchemyError. applyAlchemy catches that error, posts an ErrorStatus and
 * returns AlchemyResult.Error.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import alchemy.response.AlchemySignedURLResponse
import effectstatus.ApplyEffectStatus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class AlchemyUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val statusFlow: MutableSharedFlow<ApplyEffectStatus>
) {

    /**
     * coroutineScope waits for its children, so this call returns only after the launched upload
     * has also finished. A failure in the upload cancels the inner scope around the polling and
     * is handled by the catch below.
     */
    suspend fun applyAlchemy(request: AlchemyRequest) = coroutineScope {
        try {

            val response = getSignedURLOrError(request)
            // The correlation id is checked before the upload URL, so a response missing both
            // reports the correlation id error.
            if (response.signedURLResponse.correlationId == null) {
                throw AlchemyError.Error("Correlation id is null")
            }
            // A response without an upload URL is rejected before any upload starts.
            val uploadUrl = response.signedURLResponse.uploadUrl ?: throw AlchemyError.Error("Upload url is null")
            // The upload runs alongside the state polling.
            val alchemyStateFetchResult = coroutineScope {
                launch {
                    uploadImageOrError(uploadUrl, request)
                }
                fetchStateOrError(response.signedURLResponse.correlationId)
            }

            // A null list, an empty list or a blank first entry all end in the "Alchemy url is
            // empty." error, and later entries are never examined; for example, urls ["", "u"]
            // fails.
            alchemyStateFetchResult.urls?.firstOrNull().takeIf { !it.isNullOrBlank() }
                ?.let {
                    // The labeled return leaves the coroutineScope lambda with the Success value,
                    // skipping the elvis throw.
                    return@coroutineScope AlchemyResult.Success(
                        alchemyUrl = it
                    )
                } ?: throw AlchemyError.Error("Alchemy url is empty.")
        } catch (error: AlchemyError) {
            log(ApplyEffectStatus.ErrorStatus(applyEffectError = error))
            AlchemyResult.Error(error)
        }
    }

    private suspend fun getSignedURLOrError(request: AlchemyRequest): SignedURLResult.SignedUrlResult<AlchemySignedURLResponse> {
        // For a file named photo.jpg the body is
        // {"operation_type":"alchemy","file_name":"photo.jpg"}.
        val body = JSONObject().put("operation_type", OPERATION_TYPE).put("file_name", request.file.name).toString()
        val signedURLResult = signedURLRepository.getSignedUrl(
            SignedUrlRequest(OPERATION_TYPE, body.toRequestBody("application/json".toMediaType()), AlchemySignedURLResponse::class.java)
        )
        log(ApplyEffectStatus.MessageStatus("signed url result: $signedURLResult"))
        // The success branch is returned as-is, so the caller reads the typed
        // AlchemySignedURLResponse from it.
        return when (signedURLResult) {
            is SignedURLResult.SignedUrlResult -> signedURLResult
            is SignedURLResult.Failure -> throw AlchemyError.Error(signedURLResult.error.message)
        }
    }

    private suspend fun fetchStateOrError(correlationId: String): StateFetchResult.Success {
        val stateFetchResult: StateFetchResult = stateFetchRepository.fetchState(StateFetchRequest(correlationId, OPERATION_TYPE))
        log(ApplyEffectStatus.MessageStatus("Fetch state result: $stateFetchResult"))
        return when (stateFetchResult) {
            is StateFetchResult.Success -> stateFetchResult
            is StateFetchResult.Error -> throw AlchemyError.Error(stateFetchResult.error.asFullMessage())
        }
    }

    private suspend fun uploadImageOrError(uploadUrl: String, request: AlchemyRequest): UploadResult {
        val uploadResult: UploadResult = uploadRepository.uploadFile(OPERATION_TYPE, uploadUrl, request.file)
        log(ApplyEffectStatus.MessageStatus("Upload image result: $uploadResult"))
        return when (uploadResult) {
            is UploadResult.Success -> uploadResult
            is UploadResult.Failure -> throw AlchemyError.Error(uploadResult.error.message)
        }
    }

    /**
     * tryEmit never suspends, and its Boolean result is ignored, so a status that the flow cannot
     * accept without suspending is dropped instead of delaying the operation.
     */
    private fun log(status: ApplyEffectStatus) {
        statusFlow.tryEmit(status)
    }

    private companion object {
        /**
         * The same operation type is sent to all three repositories and in the signed-URL request
         * body.
         */
        const val OPERATION_TYPE = "alchemy"
    }
}
