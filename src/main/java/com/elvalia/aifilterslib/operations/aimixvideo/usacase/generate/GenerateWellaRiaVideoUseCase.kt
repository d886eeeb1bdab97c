package com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.error.GenerateWellaRiaVideoError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logger.ErrorLogger
import logger.asLogFormat
import model.GenerateResponse
import net.elvalia.analyticslib.eventbox.EventBox
import status.ApplyEffectStatus

class GenerateWellaRiaVideoUseCase {

    suspend fun getSignedURLOrError(
        useCaseRequest: UseCaseRequest,
        shouldLog: Boolean
    ): SignedURLResult.SignedUrlResult<GenerateResponse> {
        val eventBoxUser = EventBox.getUserId().first()
        val signed: SignedURLResult<GenerateResponse> = throw NotImplementedError()
        if (shouldLog) {
            ErrorLogger.log(signed.asLogFormat())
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

    private suspend fun uploadImageOrError(
        uploadURL: String
    ): UploadResult.Success {
        val uploadResult: UploadResult = throw NotImplementedError()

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

    fun checkUserToken(useCaseRequest: UseCaseRequest): Flow<GenerateState> {
        return flow {
            try {
                // Started is emitted before any network call, so collectors always see it first,
                // even when the flow ends in Failed.
                emit(GenerateState.Started)

                // Logging is off on this path. generate passes true for the same request.
                val signedURLResponse = getSignedURLOrError(useCaseRequest, false)

                // Only the correlation ID is required here. Upload and completed URLs are checked
                // only by generate.
                if (signedURLResponse.response.correlationId == null) {
                    throw GenerateWellaRiaVideoError.Error("Correlation ID can not be null")
                }

                emit(GenerateState.CorrelationIdReceived(signedURLResponse.response.correlationId))
            } catch (generateWellaRiaVideoError: GenerateWellaRiaVideoError) {
                emit(GenerateState.Failed(generateWellaRiaVideoError))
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
                val uploadUrls = signedURLResponse.response.uploadUrls?.items ?: run {
                    ErrorLogger.log("uurlnull")
                    throw GenerateWellaRiaVideoError.Error("Upload urls can not be null")
                }

                // A missing completed URL fails the flow before any file is uploaded.
                if (signedURLResponse.response.uploadUrls.completedUrl == null) {
                    ErrorLogger.log("curlnull")
                    throw GenerateWellaRiaVideoError.Error("Completed url can not be null")
                }

                val correlationId = signedURLResponse.response.correlationId ?: run {
                    ErrorLogger.log("corridnull")
                    throw GenerateWellaRiaVideoError.Error("Correlation ID can not be null")
                }

                val totalSize = uploadUrls.flatten().size
                var currentIndex = 0
                // Uploads run one at a time, group by group and item by item. The first failure
                // throws, skips the remaining items and ends in Failed. Labels are one-based: 1:2
                // is the second item of the first group.
                uploadUrls.forEachIndexed { index, uploadUrls2 ->
                    uploadUrls2.forEachIndexed { index2, uploadUrlsItem ->
                        currentIndex++

                        ApplyEffectStatus.ProgressStatus("Generation is continuing: Item ${index + 1}:${index2 + 1} is uploading...")
                        // The call fails with a NullPointerException if an item has no upload URL.
                        // That exception is caught below and reported as a generic Error.
                        uploadImageOrError(
                            uploadURL = uploadUrlsItem.uploadUrl!!
                        )
                    }
                }

                ApplyEffectStatus.ProgressStatus("Generation is continuing: Completing with final json file...")
                ApplyEffectStatus.ProgressStatus("Generation is completed! Correlation ID : ${signedURLResponse.response.correlationId}")
                // CorrelationIdReceived is emitted only after every upload has succeeded.
                emit(GenerateState.CorrelationIdReceived(correlationId))
            } catch (generateWellaRiaVideoError: GenerateWellaRiaVideoError) {
                emit(GenerateState.Failed(generateWellaRiaVideoError))
            } catch (e: Exception) {
                emit(GenerateState.Failed(GenerateWellaRiaVideoError.Error(e.message)))
            }
        }
    }
}
