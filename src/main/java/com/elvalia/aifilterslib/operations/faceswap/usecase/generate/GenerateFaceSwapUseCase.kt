/*
 * Drives a two-step remote operation: it posts a JSON body to get a signed URL response, then
 * uploads the request's image file to every upload URL listed in that response. Both public
 * methods return cold flows. Each flow emits Started first and ends with either
 * CorrelationIdReceived or Failure, so callers get errors as values instead of exceptions. The
 * private helpers throw a GenerateFaceSwapError for each repository failure, and the flows' catch
 * blocks turn those into Failure states. Upload progress goes separately to the shared statusFlow,
 * while the outcome travels through the returned flow.
 */
package com.elvalia.aifilterslib.operations.faceswap.usecase.generate

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.faceswap.usecase.generate.error.GenerateFaceSwapError
import analytics.AnalyticsLogger
import signedurl.SignedUrlStatusMapper.toStatusName
import net.elvalia.analyticslib.eventbox.EventBox
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import response.GenerationResponse
import effectstatus.ApplyEffectStatus
import java.io.File

/**
 * statusFlow is injected and shared, so the progress strings emitted here reach whoever collects
 * it outside the returned flows.
 */
internal class GenerateFaceSwapUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val statusFlow: MutableSharedFlow<ApplyEffectStatus>
) {

    /**
     * Returns only the success variant; every failure kind is mapped to a matching
     * GenerateFaceSwapError and thrown, so callers can read signedURLResponse without a type
     * check.
     */
    private suspend fun getSignedURLOrError(
        request: SuperResUseCase,
        shouldLog: Boolean
    ): SignedURLResult.SignedUrlResult<GenerationResponse> {
        // Map plus puts the right side last, so version and user_id replace any keys of the same
        // name from the request map; first() suspends until the user ID flow yields a value.
        val body = request.getGenerationRequest() + mapOf("version" to request.effect.effectApiVersion, "user_id" to EventBox.getUserId().first())
        val signedURLResult = signedURLRepository.getSignedUrl(
            SignedUrlRequest(SuperResUseCase.OPERATION_TYPE, Gson().toJson(body).toRequestBody("application/json".toMediaType()), GenerationResponse::class.java)
        )

        // Only generate passes true; checkUserToken makes the same request without logging.
        if (shouldLog) AnalyticsLogger.log(signedURLResult.toStatusName(), mapOf("effect" to request.effect.id))

        return when (signedURLResult) {
            is SignedURLResult.Failure -> {
                // This when is an expression with no else branch, so a new SignedURLError subtype
                // needs its own mapping here before the code compiles.
                throw when (signedURLResult.error) {
                    is SignedURLError.UnknownError -> GenerateFaceSwapError.Error(signedURLResult.error.message)
                    is SignedURLError.UploadCountryRestrictionError -> GenerateFaceSwapError.CountryRestrictionError(
                        signedURLResult.error.message
                    )
                    is SignedURLError.ExcessiveUseException -> GenerateFaceSwapError.ExcessiveUseError(
                        signedURLResult.error.message
                    )
                    is SignedURLError.AuthError -> GenerateFaceSwapError.AuthError(
                        signedURLResult.error.message,
                        signedURLResult.error.type
                    )
                }
            }
            is SignedURLResult.SignedUrlResult -> return signedURLResult
        }
    }

    /**
     * Runs only the signed URL request, with no upload, and reports the correlation ID; a missing
     * ID becomes a Failure state, not an exception.
     */
    fun checkUserToken(
        useCaseRequest: SuperResUseCase
    ) =
        flow {
            try {
                emit(GenerateFaceSwapState.Started)

                val signedURLResult = getSignedURLOrError(
                    useCaseRequest,
                    false
                )
                val correlationId = signedURLResult.signedURLResponse.correlationId
                    ?: throw GenerateFaceSwapError.Error("Correlation ID can not be null")
                emit(GenerateFaceSwapState.CorrelationIdReceived(correlationId))
            } catch (faceSwapError: GenerateFaceSwapError) {
                emit(GenerateFaceSwapState.Failure(faceSwapError))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Any other exception, such as one from the repository or JSON encoding, is
                // wrapped with its message, which may be null.
                emit(GenerateFaceSwapState.Failure(GenerateFaceSwapError.Error(exception.message)))
            }
        }

    /**
     * Mirrors getSignedURLOrError: the success result is returned, and each UploadError kind
     * becomes a thrown GenerateFaceSwapError.
     */
    private suspend fun uploadImageOrError(uploadURL: String, file: File): UploadResult.Success {
        val uploadResult = uploadRepository.uploadFile(
            operationType = SuperResUseCase.OPERATION_TYPE,
            uploadURL = uploadURL,
            file = file
        )

        when (uploadResult) {
            is UploadResult.Failure -> {

                throw when (uploadResult.error) {
                    is UploadError.Error -> GenerateFaceSwapError.Error(uploadResult.error.message)
                    is UploadError.ExcessiveUseException -> GenerateFaceSwapError.ExcessiveUseError(
                        uploadResult.error.message
                    )
                }
            }
            is UploadResult.Success -> {
                return uploadResult
            }
        }
    }

    fun generate(
        useCaseRequest: SuperResUseCase
    ) = flow {
        try {
            emit(GenerateFaceSwapState.Started)

            val signedURLResult = getSignedURLOrError(
                useCaseRequest,
                true
            )
            // The three checks run in order, and each logs its own analytics event before
            // throwing, so a response lacking several fields reports only the first missing one.
            val uploadUrls = signedURLResult.signedURLResponse.urls?.uploadUrls
            if (uploadUrls == null) {
                AnalyticsLogger.log("uurlnull", mapOf("effect" to useCaseRequest.effect.id))
                throw GenerateFaceSwapError.Error("Upload urls can not be null")
            }
            val completedUrl = signedURLResult.signedURLResponse.urls?.completedUrl
            if (completedUrl == null) {
                AnalyticsLogger.log("curlnull", mapOf("effect" to useCaseRequest.effect.id))
                throw GenerateFaceSwapError.Error("Completed url can not be null")
            }
            val correlationId = signedURLResult.signedURLResponse.correlationId
            if (correlationId == null) {
                AnalyticsLogger.log("corridnull", mapOf("effect" to useCaseRequest.effect.id))
                throw GenerateFaceSwapError.Error("Correlation ID can not be null")
            }
            val totalItemCount = uploadUrls.flatten().size
            var uploadedItemCount = 0
            // Uploads run one at a time over the nested lists; for [[a, b], [c]] the messages name
            // items 1:1, 1:2 and 2:1, and each upload sends the same image file. The first failed
            // upload throws, and the remaining URLs are skipped.
            uploadUrls.forEachIndexed { index, status ->
                status.forEachIndexed { index2, model ->
                    uploadedItemCount++
                    statusFlow.emit(
                        ApplyEffectStatus.ProgressStatus("Generation is continuing: Item ${index + 1}:${index2 + 1} is uploading...")
                    )
                    // A null URL or image file throws NullPointerException, which the generic
                    // catch turns into a Failure.
                    uploadImageOrError(model.url!!, useCaseRequest.imageFile!!)
                }
            }
            statusFlow.emit(ApplyEffectStatus.ProgressStatus("Generation is continuing: Completing with final json file..."))


            // Progress is reported on statusFlow before the final state is emitted on the returned
            // flow, so collectors of both see completion in that order.
            statusFlow.emit(ApplyEffectStatus.ProgressStatus("Generation is completed! Correlation ID : $correlationId"))

            emit(GenerateFaceSwapState.CorrelationIdReceived(correlationId))
        } catch (faceSwapError: GenerateFaceSwapError) {
            emit(GenerateFaceSwapState.Failure(faceSwapError))
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            emit(GenerateFaceSwapState.Failure(GenerateFaceSwapError.Error(exception.message)))
        }
    }
}
