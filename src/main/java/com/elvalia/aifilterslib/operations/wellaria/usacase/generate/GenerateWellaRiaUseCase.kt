/*
 * Turns a request with image files into a cold status flow. It asks the signed URL repository for
 * upload URLs and a correlation ID, uploads the images, then emits either Correlation or Failure.
 * The private helpers turn repository failure results into thrown GenerateWellaRiaError values, so
 * each flow builder handles every error in one try block. Progress text goes to the
 * caller-supplied progressStatusFlow, which is separate from the returned flow. checkUserToken
 * runs only the signed URL step without analytics, while generate runs the full path.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import effectstatus.ApplyEffectStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import analytics.AnalyticsLogger
import net.elvalia.analyticslib.eventbox.EventBox
import response.GenerationResponse
import signedurl.SignedUrlStatusMapper.toStatusName

/**
 * progressStatusFlow is owned by the caller, who collects it. Each emit on it may suspend,
 * depending on that flow's buffer and its subscribers, so a slow collector can delay the uploads.
 */
internal class GenerateWellaRiaUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val progressStatusFlow: MutableSharedFlow<ApplyEffectStatus>
) {

    /**
     * Returns only on success. Each upload failure is rethrown as the matching GenerateWellaRiaError,
     * so callers never handle UploadResult.Failure themselves.
     */
    private suspend fun uploadImageOrError(uploadURL: String, image: File): UploadResult.Success {
        // The when is used as an expression and has no else branch, so this compiles only while
        // every UploadError case is listed. Adding a subtype needs a new branch here.
        return when (val result = uploadRepository.uploadFile("wellaria", uploadURL, image)) {
            is UploadResult.Success -> {
                result
            }
            is UploadResult.Failure -> {
                when (result.error) {
                    is UploadError.Error -> {
                        throw GenerateWellaRiaError.Error(
                            result.error.message
                        )
                    }
                    is UploadError.ExcessiveUseException -> {
                        throw GenerateWellaRiaError.ExcessiveUseError(result.error.message)
                    }
                }
            }
        }
    }


    /**
     * Returns only a successful signed URL result. Each SignedURLError kind maps to its own
     * GenerateWellaRiaError type, and AuthError keeps its type as well as its message.
     */
    private suspend fun getSignedURLOrError(
        generateWellaRiaStyleUseCaseRequest: GenerateWellaRiaStyleUseCaseRequest,
        countryOption: Boolean
    ): SignedURLResult.SignedUrlResult<GenerationResponse> {
        // Suspends until EventBox emits a user ID and uses only the first value, so a flow that
        // never emits blocks generation.
        val userId: String = EventBox.getUserId().first()

        // file_names keeps the order of request.images, so images a.jpg and b.jpg are sent as
        // ["a.jpg","b.jpg"].
        val signedURLParameters = mapOf(
            "operation_type" to "wellaria",
            "user_id" to userId,
            "file_names" to generateWellaRiaStyleUseCaseRequest.images.map { it.name }
        )

        // The parameters are sent as a JSON body, and the response is parsed as
        // GenerationResponse.
        val result = signedURLRepository.getSignedUrl(
            SignedUrlRequest("wellaria", Gson().toJson(signedURLParameters).toRequestBody("application/json".toMediaType()), GenerationResponse::class.java)
        )

        // Logging runs before the result is inspected, so failed requests are logged as well as
        // successful ones. generate passes true and checkUserToken passes false.
        if (countryOption) {
            AnalyticsLogger.log(result.toStatusName(), mapOf("tag" to generateWellaRiaStyleUseCaseRequest.logTag))
        }

        return when (result) {
            is SignedURLResult.SignedUrlResult -> {
                result
            }
            is SignedURLResult.Failure -> {
                when (result.error) {
                    is SignedURLError.UnknownError -> {
                        throw GenerateWellaRiaError.Error(
                            result.error.message
                        )
                    }
                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw GenerateWellaRiaError.CountryRestrictionError(
                            result.error.message
                        )
                    }
                    is SignedURLError.ExcessiveUseException -> {
                        throw GenerateWellaRiaError.ExcessiveUseError(result.error.message)
                    }
                    is SignedURLError.AuthError -> {
                        throw GenerateWellaRiaError.AuthError(
                            result.error.message,
                            result.error.type
                        )
                    }
                }
            }
        }
    }

    /**
     * Nothing runs until the flow is collected. It emits Started, then either Correlation or
     * Failure, and uploads nothing.
     */
    fun checkUserToken(generateWellaRiaStyleUseCaseRequest: GenerateWellaRiaStyleUseCaseRequest): Flow<GenerateWellaRiaStatus> =
        flow {
            try {
                emit(GenerateWellaRiaStatus.Started)

                val signedUrlResponse =
                    getSignedURLOrError(generateWellaRiaStyleUseCaseRequest, false)

                val correlationId =
                    signedUrlResponse.signedURLResponse.correlationId ?: throw GenerateWellaRiaError.Error(
                        "Correlation ID can not be null"
                    )
                emit(GenerateWellaRiaStatus.Correlation(correlationId))
            } catch (generateWellaRiaError: GenerateWellaRiaError) {
                emit(GenerateWellaRiaStatus.Failure(generateWellaRiaError))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception becomes a generic Error. Its message may be null.
                emit(GenerateWellaRiaStatus.Failure(GenerateWellaRiaError.Error(e.message)))
            }
        }

    fun generate(generateWellaRiaStyleUseCaseRequest: GenerateWellaRiaStyleUseCaseRequest): Flow<GenerateWellaRiaStatus> =
        flow {
            // Started is emitted outside the try, so an exception thrown by the collector while
            // receiving it is not turned into a Failure.
            emit(GenerateWellaRiaStatus.Started)
            // The try is an expression that yields exactly one final status. This keeps the flow's
            // output to Started followed by a single Correlation or Failure.
            val status: GenerateWellaRiaStatus = try {

                //getting upload urls and completed url and correlation id
                val signedUrlResponse =
                    getSignedURLOrError(generateWellaRiaStyleUseCaseRequest, true)

                //check upload urls not null
                if (signedUrlResponse.signedURLResponse.urls?.uploadUrls == null) {
                    AnalyticsLogger.log("uurlnull", mapOf("tag" to generateWellaRiaStyleUseCaseRequest.logTag))
                    throw GenerateWellaRiaError.Error("Upload urls can not be null")
                }

                //check completed url not null
                if (signedUrlResponse.signedURLResponse.urls?.completedUrl == null) {
                    AnalyticsLogger.log("curlnull", mapOf("tag" to generateWellaRiaStyleUseCaseRequest.logTag))
                    throw GenerateWellaRiaError.Error("Completed url can not be null")
                }

                //check the correlation id not null
                if (signedUrlResponse.signedURLResponse.correlationId == null) {
                    AnalyticsLogger.log("corridnull", mapOf("tag" to generateWellaRiaStyleUseCaseRequest.logTag))
                    throw GenerateWellaRiaError.Error("Correlation ID can not be null")
                }

                // The null checks above guarantee that urls and uploadUrls are present here.
                val uploadUrls = signedUrlResponse.signedURLResponse.urls.uploadUrls

                val totalImageCount = uploadUrls.flatten().size
                var uploadedImageCount = 0

                //upload images
                uploadUrls.forEachIndexed { frameIndex, list ->
                    list.forEachIndexed { imageIndex, uploadUrl ->
                        uploadedImageCount++
                        progressStatusFlow.emit(
                            ApplyEffectStatus.ProgressStatus(
                                "Generation is continuing: Item ${frameIndex + 1}:${imageIndex + 1} is uploading..."
                            )
                        )
                        // Uploads run one after another, and the first failure throws, which stops
                        // the remaining uploads. The image is chosen by imageIndex within each
                        // inner list, not by frameIndex. For example, [[u1,u2],[u3]] uploads
                        // images[0], images[1], then images[0] again. An inner list longer than
                        // images, or a null url, throws a plain exception that ends as a generic
                        // Error.
                        uploadImageOrError(uploadUrl.url!!, generateWellaRiaStyleUseCaseRequest.images[imageIndex])
                    }
                }

                // This message and the one after it go only to progressStatusFlow. The returned
                // flow receives nothing until the final status.
                progressStatusFlow.emit(
                    ApplyEffectStatus.ProgressStatus(
                        "Generation is continuing: Completing with final json file..."
                    )
                )


                // This value is non-null because of the correlation ID check above, so Correlation
                // receives a definite value.
                val correlationId = signedUrlResponse.signedURLResponse.correlationId
                progressStatusFlow.emit(
                    ApplyEffectStatus.ProgressStatus(
                        "Generation is completed! Correlation ID : ${correlationId}"
                    )
                )


                //create correlationId success
                GenerateWellaRiaStatus.Correlation(correlationId)
            } catch (aiRemoveError: GenerateWellaRiaError) {
                // Errors thrown by the helpers or by the null checks keep their specific type,
                // such as CountryRestrictionError or AuthError.
                GenerateWellaRiaStatus.Failure(aiRemoveError)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the collector stops the uploads instead of emitting
                // a Failure.
                throw e
            } catch (e: Exception) {
                GenerateWellaRiaStatus.Failure(GenerateWellaRiaError.Error(e.message))
            }
            // Emitted after the try, so an exception thrown by the collector while receiving the
            // final status propagates rather than being caught above.
            emit(status)
        }
}
