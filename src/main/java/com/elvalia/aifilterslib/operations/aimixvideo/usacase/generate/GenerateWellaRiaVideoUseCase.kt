/*
 * Requests a signed URL for the "wellaria-video" operation, uploads the request's file to every
 * upload URL it returns and reports the outcome as a cold Flow of GenerateState. Both public flows
 * emit Started first, then either CorrelationIdReceived or Failed. The two OrError helpers turn
 * repository failures into thrown GenerateWellaRiaVideoError values, and each flow's catch blocks
 * turn those into Failed emissions. checkUserToken stops after the signed-URL step, while generate
 * also checks the returned URLs and uploads. The class keeps no state beyond its two injected
 * repositories.
 */
package com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.error.GenerateWellaRiaVideoError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import analytics.AnalyticsLogger
import model.GenerateResponse
import net.elvalia.analyticslib.eventbox.EventBox
import effectstatus.ApplyEffectStatus
import signedurl.SignedUrlStatusMapper.toStatusName

internal class GenerateWellaRiaVideoUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository
) {

    /**
     * Posts a JSON body to the signed-URL repository and returns the success result or throws a
     * mapped error. shouldLog decides whether the result's status name goes to analytics: generate
     * passes true and checkUserToken passes false.
     */
    suspend fun getSignedURLOrError(
        useCaseRequest: UseCaseRequest,
        shouldLog: Boolean
    ): SignedURLResult.SignedUrlResult<GenerateResponse> {
        // first() suspends until the user-id flow emits; if that flow completes empty it throws
        // NoSuchElementException, which the callers' generic catch turns into Failed.
        val eventBoxUser = EventBox.getUserId().first()
        // For a file named clip.mp4 this serializes to an object with operation_type
        // "wellaria-video", the user id and file_name "clip.mp4".
        val body = mapOf("operation_type" to OPERATION_TYPE, "user_id" to eventBoxUser, "file_name" to useCaseRequest.file.name)
        val signed: SignedURLResult<GenerateResponse> = signedURLRepository.getSignedUrl(
            SignedUrlRequest(OPERATION_TYPE, Gson().toJson(body).toRequestBody("application/json".toMediaType()), GenerateResponse::class.java)
        )
        if (shouldLog) {
            // Logging runs before the Failure branch throws, so failed requests are recorded as
            // well.
            AnalyticsLogger.log(signed.toStatusName(), null)
        }
        return when (signed) {
            is SignedURLResult.Failure -> {
                // A Failure is never returned. Each SignedURLError is mapped to a
                // GenerateWellaRiaVideoError and thrown, so callers get either a SignedUrlResult or
                // an exception. The when is exhaustive over the error type, so a new subtype needs
                // a branch here.
                throw when (val signedUrlError = signed.error) {
                    is SignedURLError.UnknownError -> {
                        GenerateWellaRiaVideoError.Error(signedUrlError.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        GenerateWellaRiaVideoError.CountryRestrictionError(signedUrlError.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        GenerateWellaRiaVideoError.ExcessiveUseError(signedUrlError.message)
                    }

                    is SignedURLError.AuthError -> {
                        GenerateWellaRiaVideoError.AuthError(
                            signedUrlError.message,
                            signedUrlError.type
                        )
                    }
                }
            }

            is SignedURLResult.SignedUrlResult -> {
                signed
            }
        }
    }

    /**
     * Uploads the whole file to a single URL and returns only on success, so a caller looping over
     * URLs stops at the first failed upload.
     */
    private suspend fun uploadImageOrError(
        uploadURL: String,
        file: File
    ): UploadResult.Success {
        val uploadResult: UploadResult = uploadRepository.uploadFile(OPERATION_TYPE, uploadURL, file)

        return when (uploadResult) {
            is UploadResult.Failure -> {
                // An upload Failure is thrown as a GenerateWellaRiaVideoError, so a successful return
                // always holds an UploadResult.Success.
                throw when (val error = uploadResult.error) {
                    is UploadError.Error -> {
                        GenerateWellaRiaVideoError.Error(error.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        GenerateWellaRiaVideoError.ExcessiveUseError(error.message)
                    }
                }
            }

            is UploadResult.Success -> {
                uploadResult
            }
        }
    }

    /**
     * Fetches a signed URL only to obtain a correlation ID; nothing is uploaded and nothing is
     * logged to analytics.
     */
    fun checkUserToken(useCaseRequest: UseCaseRequest): Flow<GenerateState> {
        return flow {
            try {
                emit(GenerateState.Started)

                val signedURLResponse = getSignedURLOrError(useCaseRequest, false)

                // A response without a correlation ID is treated as a failure rather than emitted
                // as a null ID.
                if (signedURLResponse.signedURLResponse.correlationId == null) {
                    throw GenerateWellaRiaVideoError.Error("Correlation ID can not be null")
                }

                emit(GenerateState.CorrelationIdReceived(signedURLResponse.signedURLResponse.correlationId))
            } catch (generateWellaRiaVideoError: GenerateWellaRiaVideoError) {
                emit(GenerateState.Failed(generateWellaRiaVideoError))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(GenerateState.Failed(GenerateWellaRiaVideoError.Error(e.message)))
            }
        }
    }

    fun generate(useCaseRequest: UseCaseRequest): Flow<GenerateState> {
        return flow {
            try {
                emit(GenerateState.Started)

                // We call Signed url endpoint to get upload urls.
                // This endpoint also gives us correlationId.
                val signedURLResponse = getSignedURLOrError(useCaseRequest, true)

                // We start to upload our files...
                val uploadUrls = signedURLResponse.signedURLResponse.uploadUrls?.items ?: run {
                    // Each missing field is logged under its own short code, so analytics can tell
                    // which part of the response was null.
                    AnalyticsLogger.log("uurlnull", null)
                    throw GenerateWellaRiaVideoError.Error("Upload urls can not be null")
                }

                if (signedURLResponse.signedURLResponse.uploadUrls.completedUrl == null) {
                    AnalyticsLogger.log("curlnull", null)
                    throw GenerateWellaRiaVideoError.Error("Completed url can not be null")
                }

                val correlationId = signedURLResponse.signedURLResponse.correlationId ?: run {
                    AnalyticsLogger.log("corridnull", null)
                    throw GenerateWellaRiaVideoError.Error("Correlation ID can not be null")
                }

                val totalSize = uploadUrls.flatten().size
                var currentIndex = 0
                // uploadUrls is a list of groups, and every item gets the same request file, one
                // upload after another. Labels are 1-based, so the second item of the first group
                // reads "Item 1:2".
                uploadUrls.forEachIndexed { index, uploadUrls2 ->
                    uploadUrls2.forEachIndexed { index2, uploadUrlsItem ->
                        currentIndex++

                        ApplyEffectStatus.ProgressStatus("Generation is continuing: Item ${index + 1}:${index2 + 1} is uploading...")
                        // A null uploadUrl makes !! throw NullPointerException, which the generic
                        // catch reports as Failed with that exception's message.
                        uploadImageOrError(
                            uploadURL = uploadUrlsItem.uploadUrl!!,
                            file = useCaseRequest.file
                        )
                    }
                }

                ApplyEffectStatus.ProgressStatus("Generation is continuing: Completing with final json file...")
                ApplyEffectStatus.ProgressStatus("Generation is completed! Correlation ID : ${signedURLResponse.signedURLResponse.correlationId}")
                // Reached only after every upload has succeeded, so CorrelationIdReceived means
                // the upload phase finished.
                emit(GenerateState.CorrelationIdReceived(correlationId))
            } catch (generateWellaRiaVideoError: GenerateWellaRiaVideoError) {
                emit(GenerateState.Failed(generateWellaRiaVideoError))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception is wrapped in GenerateWellaRiaVideoError.Error, so
                // collectors only ever see that error type inside Failed.
                emit(GenerateState.Failed(GenerateWellaRiaVideoError.Error(e.message)))
            }
        }
    }

    private companion object {
        /**
         * Used as the operation type in the signed-URL request, in its JSON body and in every
         * upload call.
         */
        const val OPERATION_TYPE = "wellaria-video"
    }
}
