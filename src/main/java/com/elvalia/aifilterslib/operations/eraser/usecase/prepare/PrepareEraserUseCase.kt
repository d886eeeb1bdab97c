/*
 * Turns a local picture into a server-side image id for the eraser in three suspending steps that
 * prepare runs in order: a signed URL request, an upload to the returned URL, and a state fetch
 * keyed by the correlation id. Each step reads what the step before it stored in the instance
 * fields, so the order cannot change. Each OrError wrapper turns a non-success result into a
 * thrown ApplyEffectStatus.ProgressStatus. As a result, prepare either returns Success or throws.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import alchemy.response.AlchemySignedURLResponse
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.google.gson.Gson
import effectstatus.ApplyEffectStatus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import operationcontext.OperationContext
import java.io.File

/**
 * Prepares a picture for the eraser: asks for a signed URL, uploads the picture to it and waits
 * for the state that names the uploaded image. The steps keep what they get for the next one.
 */
class PrepareEraserUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val stateFetchRepository: StateFetchRepository
) {

    /**
     * Assigned at the start of each prepare call, before any step reads it; both the signed URL
     * body and the upload use it.
     */
    private lateinit var file: File
    /**
     * Filled by requestSignedUrl and then read by fetchState, whose null guard turns a missing
     * value into an error result.
     */
    private var correlationId: String? = null
    /**
     * Filled from the signed URL response; uploadImage refuses to upload without it.
     */
    private var uploadUrl: String? = null
    /**
     * Set only by fetchState when the state fetch succeeds.
     */
    private var imageId: String? = null

    /**
     * Runs the steps in order; a failed step throws its ProgressStatus.
     */
    suspend fun prepare(file: File): PrepareEraserResult {
        this.file = file
        getSignedURLOrError()
        uploadImageOrError()
        fetchStateOrError()
        // The !! cannot fail here: fetchStateOrError returns only after fetchState has stored a
        // non-null imageId, and fetchState ran only because correlationId was non-null.
        return PrepareEraserResult.Success(OperationContext(OPERATION_TYPE, file), imageId!!, correlationId!!)
    }

    private suspend fun requestSignedUrl(): SignedURLResult<AlchemySignedURLResponse> {
        // For photo.png this builds {"operation_type":"eraser","media_extension":"png"}, sent as a
        // JSON request body.
        val body = Gson().toJson(mapOf("operation_type" to OPERATION_TYPE, "media_extension" to file.extension))
        val result = signedURLRepository.getSignedUrl(
            SignedUrlRequest(
                OPERATION_TYPE,
                body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
                AlchemySignedURLResponse::class.java
            )
        )
        // Only a successful response fills the fields; on any other result they stay as they were,
        // and getSignedURLOrError throws.
        if (result is SignedURLResult.SignedUrlResult) {
            correlationId = result.signedURLResponse.correlationId
            uploadUrl = result.signedURLResponse.uploadUrl
        }
        return result
    }

    private suspend fun uploadImage(): UploadResult {
        // Without a URL from the previous step, no upload is attempted and a Failure is returned.
        val url = uploadUrl ?: return UploadResult.Failure(UploadError.Error("Upload url is null", -1))
        return uploadRepository.uploadFile(OPERATION_TYPE, url, file)
    }

    private suspend fun fetchState(): StateFetchResult {
        val id = correlationId
            ?: return StateFetchResult.Error(SubscribeEventError.Error("Correlation id is null", -1))
        val result = stateFetchRepository.fetchState(StateFetchRequest(id, OPERATION_TYPE))
        if (result is StateFetchResult.Success) {
            // A Success that carries no image id is turned into an Error, so fetchStateOrError
            // throws instead of letting prepare reach the !! with null.
            imageId = result.imageId
                ?: return StateFetchResult.Error(SubscribeEventError.Error("Empty image id returned from state fetch.", -1))
        }
        return result
    }

    private companion object {
        const val OPERATION_TYPE = "eraser"
    }

    private suspend fun fetchStateOrError() {
        val fetchStateResult = fetchState()
        // The message includes the result's string form, so the failing result can be seen in the
        // thrown status.
        if (fetchStateResult !is StateFetchResult.Success) {
            throw ApplyEffectStatus.ProgressStatus("Fetch state result: $fetchStateResult")
        }
    }

    private suspend fun getSignedURLOrError() {
        val signedUrlResult = requestSignedUrl()
        if (signedUrlResult !is SignedURLResult.SignedUrlResult) {
            throw ApplyEffectStatus.ProgressStatus("signed url result: $signedUrlResult")
        }
    }

    private suspend fun uploadImageOrError(): UploadResult.Success {
        val uploadResult = uploadImage()
        if (uploadResult !is UploadResult.Success) {
            throw ApplyEffectStatus.ProgressStatus("Upload image result: $uploadResult")
        }
        return uploadResult
    }
}
