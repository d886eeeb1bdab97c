/*
 * Runs the flux generation flow. It requests signed URLs for the operation and checks that the
 * response has upload URLs, a completed URL and a correlation ID. It then uploads the request's
 * one file to every output URL in turn and emits the correlation ID. generate and checkUserToken
 * each return a cold Flow that emits Started, then either CorrelationId or Failure. Both call
 * getSignedURLOrError, which reads the user id from EventBox and turns repository failures into
 * thrown GenerateFluxError values. Per-image progress goes to the shared statusFlow, not to the
 * returned flow.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import analytics.AnalyticsLogger
import effectstatus.ApplyEffectStatus
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.elvalia.analyticslib.eventbox.EventBox
import response.SignedURLResponse
import signedurl.SignedUrlStatusMapper.toStatusName

/**
 * statusFlow is passed in, so whoever holds the same MutableSharedFlow sees the progress messages.
 * Because SharedFlow emit can suspend while its buffer is full, a slow progress collector can hold
 * up the uploads.
 */
internal class GenerateFluxUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val statusFlow: MutableSharedFlow<ApplyEffectStatus>
) {

    private suspend fun logProgress(status: ApplyEffectStatus) = statusFlow.emit(status)

    private suspend fun uploadImage(url: String, file: File) = uploadRepository.uploadFile(OPERATION_TYPE, url, file)

    /**
     * Sends every argument as one JSON object. With Gson's default settings, a null version or
     * miscData entry is left out of the JSON rather than sent as null.
     */
    private suspend fun getSignedURLResult(
        edit: String, version: String?, imageCount: Int, miscData: String?, userId: String, fullUrls: Boolean
    ): SignedURLResult<SignedURLResponse> {
        val body = mapOf(
            "operation_type" to OPERATION_TYPE, "edit" to edit, "version" to version, "image_count" to imageCount,
            "misc_data" to miscData, "user_id" to userId, "full_urls" to fullUrls
        )
        return signedURLRepository.getSignedUrl(
            SignedUrlRequest(OPERATION_TYPE, Gson().toJson(body).toRequestBody("application/json".toMediaType()), SignedURLResponse::class.java)
        )
    }

    private companion object {
        const val OPERATION_TYPE = "flux"
    }

    /**
     * Nothing runs until the flow is collected, and each collection repeats the whole request and
     * upload sequence. Every outcome except cancellation ends in exactly one terminal emission
     * after Started.
     */
    fun generate(useCaseRequest: SuperResUseCase): Flow<GenerateFluxStatus> = flow {
        try {
            emit(GenerateFluxStatus.Started)

            val responseGetSignedURLResult = getSignedURLOrError(useCaseRequest,true)
            val signedURLResult = responseGetSignedURLResult.signedURLResponse
            val urlSignedURLResult = signedURLResult.urls

            // The safe call covers both a null urls object and null uploadUrls. After this check
            // the compiler treats urlSignedURLResult and its uploadUrls as non-null in the lines
            // below.
            if (urlSignedURLResult?.uploadUrls == null) {
               AnalyticsLogger.log("uurlnull", useCaseRequest.eventParams)
                throw GenerateFluxError.Error("Upload urls can not be null")
            }

            val uploadCompletedUrl = urlSignedURLResult.completedUrl
            if (uploadCompletedUrl == null) {
             AnalyticsLogger.log("curlnull", useCaseRequest.eventParams)
                throw GenerateFluxError.Error("Completed url can not be null")
            }

            val uploadCorrelationId = signedURLResult.correlationId
            if (uploadCorrelationId == null) {
                AnalyticsLogger.log("corridnull", useCaseRequest.eventParams)
                throw GenerateFluxError.Error("Correlation ID can not be null")
            }

            // uploads images
            var totalImageUploaded = 0
            val batchUrls = urlSignedURLResult.uploadUrls
            // A batch with null outputUrls counts as zero. For example, batches holding 2, null
            // and 3 URLs give 0+2+0+3 = 5.
            val totalImageToBeProcessed = batchUrls.fold(0) { total, next -> total + (next.outputUrls?.size ?: 0) }

            // The progress label is one-based on both levels, so the third URL of the second batch
            // is reported as "Item 2:3".
            batchUrls.forEachIndexed { parentIndex, outputUrlsInfo ->

                outputUrlsInfo.outputUrls?.forEachIndexed { index, outputImageUrl ->
                    totalImageUploaded++
                    logProgress(
                        ApplyEffectStatus.ProgressStatus(
                            message = "Generation is continuing: Item ${parentIndex + 1}:${index + 1} is uploading..."
                        )
                    )
                    // Uploads run one at a time, and the first failure throws, which skips the
                    // remaining URLs. A null file makes the !! throw, and the generic Exception
                    // branch turns that into a Failure.
                    uploadImageOrError(outputImageUrl, useCaseRequest.file!!)
                }
            }

            logProgress(ApplyEffectStatus.ProgressStatus(message = "Generation is continuing: Completing with final json file..."))

            logProgress(ApplyEffectStatus.ProgressStatus(message = "Generation is completed! Correlation ID : $uploadCorrelationId"))

            emit(
                GenerateFluxStatus.CorrelationId(
                    correlationId = uploadCorrelationId
                )
            )
        } catch (exception: GenerateFluxError) {
            // GenerateFluxError is caught before the generic branch, so the specific error subtype
            // reaches the collector unchanged.
            emit(GenerateFluxStatus.Failure(exception))
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the flow. Without this branch,
            // the generic Exception catch below would turn cancellation into a Failure emission.
            throw exception
        } catch (exception: Exception) {
            emit(
                GenerateFluxStatus.Failure(
                    GenerateFluxError.Error(exception.message)
                )
            )
        }
    }


    /**
     * Makes the same signed-URL request with fullUrls set to false. It needs only a correlation
     * ID, does no uploads and logs no analytics.
     */
    fun checkUserToken(useCaseRequest: SuperResUseCase): Flow<GenerateFluxStatus> = flow {
        try {
            emit(GenerateFluxStatus.Started)

            val responseGetSignedURLResult = getSignedURLOrError(useCaseRequest,false)
            val signedURLResult = responseGetSignedURLResult.signedURLResponse

            val uploadCorrelationId = signedURLResult.correlationId
            if (uploadCorrelationId == null) {
                throw GenerateFluxError.Error("Correlation ID can not be null")
            }

            emit(
                GenerateFluxStatus.CorrelationId(
                    correlationId = uploadCorrelationId
                )
            )
        } catch (exception: GenerateFluxError) {
            emit(GenerateFluxStatus.Failure(exception))
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            emit(
                GenerateFluxStatus.Failure(
                    GenerateFluxError.Error(exception.message)
                )
            )
        }
    }

    /**
     * Returns only the success subtype. Every failure leaves this function as a thrown
     * GenerateFluxError, which the callers' catch blocks turn into a Failure emission.
     */
    private suspend fun getSignedURLOrError(
        generateFluxUseCase: SuperResUseCase,
        fullUrls: Boolean
    ): SignedURLResult.SignedUrlResult<SignedURLResponse> {

        // first() suspends until EventBox's user-id flow emits its first value, so the request is
        // not sent before a user id is available.
        val userId = EventBox.getUserId().first()

        val result = getSignedURLResult(
            edit = generateFluxUseCase.edit,
            version = generateFluxUseCase.version,
            imageCount = generateFluxUseCase.numberOfImages,
            miscData = generateFluxUseCase.jsonData,
            userId = userId,
           fullUrls = fullUrls
        )

        // Only the full-url request reports its outcome
        if (fullUrls) {
            AnalyticsLogger.log(result.toStatusName(), generateFluxUseCase.eventParams)
        }

        return when (result) {
            is SignedURLResult.SignedUrlResult -> result
            is SignedURLResult.Failure -> {
                // Maps each SignedURLError case to the matching GenerateFluxError. AuthError also
                // carries its type through to the new error.
                throw when (val error = result.error) {
                    is SignedURLError.UnknownError -> GenerateFluxError.Error(error.message)
                    is SignedURLError.UploadCountryRestrictionError -> GenerateFluxError.CountryRestrictionError(error.message)
                    is SignedURLError.ExcessiveUseException -> GenerateFluxError.ExcessiveUseError(error.message)
                    is SignedURLError.AuthError -> GenerateFluxError.AuthError(error.message, error.type)
                }
            }
        }
    }


    /**
     * Unwraps a successful upload and throws the mapped GenerateFluxError for each UploadError
     * case, in the same way as getSignedURLOrError.
     */
    private suspend fun uploadImageOrError(uploadURL: String, file: File): UploadResult.Success {
        return when (val result = uploadImage(url = uploadURL, file = file)) {
            is UploadResult.Success -> result
            is UploadResult.Failure -> {
                throw when (val error = result.error) {
                    is UploadError.Error -> GenerateFluxError.Error(error.message)
                    is UploadError.ExcessiveUseException -> GenerateFluxError.ExcessiveUseError(error.message)
                }
            }
        }
    }
}
