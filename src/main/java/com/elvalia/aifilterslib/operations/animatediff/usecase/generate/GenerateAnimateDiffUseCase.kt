/*
 * Runs one generation request as a cold Flow: it asks the signed URL repository for upload
 * targets, checks that the reply has upload URLs, a completed URL and a correlation ID, uploads
 * the same file to each upload URL in order, then emits Completed with the correlation ID.
 * Loading, Completed and Failed go to whoever collects the returned flow, while progress text goes
 * to the shared statusFlow passed in. Repository failures are thrown as GenerateAnimateDiffError
 * subtypes, and the catch blocks in generate turn anything thrown into a Failed result.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import analytics.AnalyticsLogger
import effectstatus.ApplyEffectStatus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import signedurl.SignedUrlStatusMapper.toStatusName

/**
 * The only state is the injected collaborators; statusFlow is shared with its creator, so how long
 * sendStatus suspends depends on how that shared flow was configured.
 */
internal class GenerateAnimateDiffUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val statusFlow: MutableSharedFlow<ApplyEffectStatus>
) {

    private suspend fun requestSignedUrl(useCaseRequest: GenerateAnimateDiffRequest): SignedURLResult<AnimateDiffSignedURLResponse> {
        // The body has two keys, operation_type and file_name; only the file's name is sent here,
        // not its path or contents.
        val body = JSONObject().put("operation_type", useCaseRequest.operationType).put("file_name", useCaseRequest.file.name)
        // The class token is passed along so the success result is typed as
        // AnimateDiffSignedURLResponse.
        return signedURLRepository.getSignedUrl(
            SignedUrlRequest(useCaseRequest.operationType, body.toString().toRequestBody("application/json".toMediaType()), AnimateDiffSignedURLResponse::class.java)
        )
    }

    private suspend fun uploadImage(operationType: String, uploadURL: String, file: File): UploadResult =
        uploadRepository.uploadFile(operationType, uploadURL, file)

    private suspend fun sendStatus(status: ApplyEffectStatus) = statusFlow.emit(status)

    fun generate(
        useCaseRequest: GenerateAnimateDiffRequest
    ): Flow<GenerateAnimateDiffResult> = flow {
        try {
            // Loading is emitted before any network call, so collectors see it even when the
            // signed URL step fails at once.
            emit(GenerateAnimateDiffResult.Loading)

            // 1) SIGNED URL
            val signedUrlResult = getSignedURLOrError(useCaseRequest)

            val data = signedUrlResult.signedURLResponse

            // Only null is rejected here; an empty list passes, skips every upload and goes
            // straight to Completed.
            val uploadURLs =
                data.uploadUrls ?: run {
                    AnalyticsLogger.log("uurlnull", null)
                    throw GenerateAnimateDiffError.Error("Upload urls can not be null")
                }

            // A missing completed URL aborts the run like the other two fields, and each check
            // logs its own analytics event before throwing.
            data.completedUrl ?: run {
                AnalyticsLogger.log("curlnull", null)
                throw GenerateAnimateDiffError.Error("Completed url can not be null")
            }

            val correlationId =
                data.correlationId ?: run {
                    AnalyticsLogger.log("corridnull", null)
                    throw GenerateAnimateDiffError.Error("Correlation ID can not be null")
                }

            // 2) UPLOAD ITEMS

            uploadURLs.forEachIndexed { index, model ->
                sendStatus(ApplyEffectStatus.ProgressStatus("Generation is continuing: Item ${index + 1} is uploading..."))

                // Uploads run one after another with the same file; with three URLs the messages
                // read Item 1, 2, 3, and a failure on item 2 means item 3 is never tried. A null
                // entry or URL makes the !! throw NullPointerException, which the generic catch
                // reports as Failed.
                uploadImageOrError(
                    uploadURL = model?.uploadUrl!!,
                    operationType = useCaseRequest.operationType,
                    file = useCaseRequest.file
                )
            }

            sendStatus(ApplyEffectStatus.ProgressStatus("Generation is continuing: Completing with final json file..."))

            sendStatus(ApplyEffectStatus.ProgressStatus("Generation is completed! Correlation ID : $correlationId"))

            emit(
                GenerateAnimateDiffResult.Completed(
                    correlationId = correlationId
                )
            )
        } catch (generateAnimateDiffError: GenerateAnimateDiffError) {
            emit(GenerateAnimateDiffResult.Failed(generateAnimateDiffError))
        } catch (exception: Exception) {
            // Any other exception is wrapped in GenerateAnimateDiffError.Error with its message,
            // which may be null.
            emit(GenerateAnimateDiffResult.Failed(GenerateAnimateDiffError.Error(exception.message)))
        }
    }

    /**
     * The status name is logged before branching, so both outcomes are recorded. Each failure kind
     * maps to a matching GenerateAnimateDiffError, with AuthError keeping both message and type,
     * and only the success case is returned.
     */
    private suspend fun getSignedURLOrError(useCaseRequest: GenerateAnimateDiffRequest): SignedURLResult.SignedUrlResult<AnimateDiffSignedURLResponse> {
        val result = requestSignedUrl(useCaseRequest = useCaseRequest)
        AnalyticsLogger.log(result.toStatusName(), null)

        when (result) {
            is SignedURLResult.Failure -> {
                when (result.error) {
                    is SignedURLError.UnknownError -> {
                        throw GenerateAnimateDiffError.Error((result.error as SignedURLError.UnknownError).message)
                    }
                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw GenerateAnimateDiffError.CountryRestrictionError((result.error as SignedURLError.UploadCountryRestrictionError).message)
                    }
                    is SignedURLError.ExcessiveUseException -> {
                        throw GenerateAnimateDiffError.ExcessiveUseError((result.error as SignedURLError.ExcessiveUseException).message)
                    }
                    is SignedURLError.AuthError -> {
                        throw GenerateAnimateDiffError.AuthError(message = (result.error as SignedURLError.AuthError).message, type = (result.error as SignedURLError.AuthError).type)
                    }
                }
            }
            is SignedURLResult.SignedUrlResult -> {
                return result
            }
        }
    }

    /**
     * UploadError.Error becomes a generic Error and ExcessiveUseException becomes
     * ExcessiveUseError, so the loop in generate continues only after a Success.
     */
    private suspend fun uploadImageOrError(operationType: String, uploadURL: String, file: File): UploadResult.Success {
        val uploadResult = uploadImage(operationType = operationType, uploadURL = uploadURL, file = file)
        when (uploadResult) {
            is UploadResult.Failure -> {
                when (uploadResult.error) {
                    is UploadError.Error -> {
                        throw GenerateAnimateDiffError.Error((uploadResult.error as UploadError.Error).message)
                    }
                    is UploadError.ExcessiveUseException -> {
                        throw GenerateAnimateDiffError.ExcessiveUseError((uploadResult.error as UploadError.ExcessiveUseException).message)
                    }
                }
            }
            is UploadResult.Success -> {
                return uploadResult
            }
        }
    }
}
