/*
 * Runs one filters request from start to finish on the IO dispatcher. It first gets a signed URL.
 * It then starts processing and uploads the image in two launched coroutines while it waits for
 * the state fetch, and at the end it loads the custom filters. The correlation id from the signed
 * URL response ties together the processing start, the state fetch and the ready context. Each
 * private step returns its success type or throws an AlchemyFiltersError mapped from its
 * repository's error. getFilters is the one place that logs these and turns them into
 * FiltersResult.Failure.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters

import com.google.gson.Gson
import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepository
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepositoryRequest
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.error.AlchemyFiltersError
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model.AlchemyFiltersReadyContext
import alchemy.response.AlchemySignedURLResponse
import alchemy2.AlchemyProcessingHolder
import hd.SignedUrlBody
import effectstatus.ApplyEffectStatus
import rc.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no mutable state between calls. Each getFilters call builds its own requests from the
 * given SuperResUseCase.Generated, and OPERATION_TYPE tags both the upload and the state fetch.
 */
internal class AlchemyFiltersUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: AlchemyProcessingHolder,
    private val filtersRepository: AlchemyFiltersRepository,
    private val logger: Logger,
    private val config: FilterLibConfig
) {

    /**
     * Returns Success with the ready context and the filter results, or Failure with an
     * AlchemyFiltersError. T is passed through to the filters repository unchecked.
     */
    suspend fun <T> getFilters(request: SuperResUseCase.Generated): FiltersResult<T> {
        // withContext does not return until the coroutines launched inside its block have
        // finished, so a result comes back only after the processing start and the upload have
        // also completed.
        return withContext(Dispatchers.IO) {
            try {
                val response = getSignedURLOrError(request)
                // The correlation id and upload URL are nullable in the response. If either is
                // missing, the call stops here, before processing starts or any upload begins.
                val usedCorrelationId = response.signedURLResponse.correlationId
                    ?: throw AlchemyFiltersError.Error("Correlation id is null")
                val uploadUrl =
                    response.signedURLResponse.uploadUrl ?: throw AlchemyFiltersError.Error("Upload url is null")

                // Processing start and image upload run alongside the state fetch.
                launch {
                    processingRepository.processingLocalDataSource.startProcessing(request.variant, usedCorrelationId)
                }

                launch {
                    uploadImageOrError(uploadUrl, request)
                }

                // The state fetch uses the same correlation id that was given to startProcessing,
                // which links the fetched state to this request.
                val stateFetchResult = fetchStateOrError(usedCorrelationId, request)

                // The state gives the id of the uploaded image; without it there is no context.
                val readyContext = stateFetchResult.imageId?.let { AlchemyFiltersReadyContext(it, usedCorrelationId) }
                    ?: throw AlchemyFiltersError.Error("Filters context is null")

                // The Custom source takes the filters key, asset name and filters type in this
                // order, straight from the request.
                val filtersParams = AlchemyFiltersRepositoryRequest.Source.Custom(
                    request.filtersKey,
                    request.assetName,
                    request.filtersType
                )
                val filtersResult = getCustomV3FiltersOrError<T>(filtersParams)

                FiltersResult.Success(
                    readyContext,
                    filtersResult.results
                )
            } catch (error: AlchemyFiltersError) {
                logger.log(ApplyEffectStatus.ErrorStatus(error))
                FiltersResult.Failure(error)
            } catch (error: Exception) {
                logger.log(ApplyEffectStatus.ErrorStatus(error))
                FiltersResult.Failure(
                    AlchemyFiltersError.Error(
                        message = error.message ?: "filters error",
                    )
                )
            }
        }
    }

    /**
     * Serialises a SignedUrlBody built from five request fields to JSON with Gson, posts it
     * through the signed URL repository, and either returns the typed success or throws.
     */
    private suspend fun getSignedURLOrError(request: SuperResUseCase.Generated): SignedURLResult.SignedUrlResult<AlchemySignedURLResponse> {
        val signedUrlBodyJson = SignedUrlBody(
            variant = request.variant,
            version = request.version,
            userId = request.userId,
            userSessionId = request.userSessionId,
            mediaExtension = request.mediaExtension
        )

        val gson = Gson()
        val signedUrlPostParams = gson.toJson(signedUrlBodyJson)

        // The operation type comes from the body object, not from OPERATION_TYPE, and the response
        // is parsed as AlchemySignedURLResponse.
        val signedUrlRequestBody = SignedUrlRequest(
            operationType = signedUrlBodyJson.operationType,
            requestBody = signedUrlPostParams.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            responseType = AlchemySignedURLResponse::class.java
        )

        val signedURLResult = signedURLRepository.getSignedUrl(signedUrlRequestBody)
        logger.log(ApplyEffectStatus.ProgressStatus("signed url result: $signedURLResult"))
        // The inner when covers the four SignedURLError cases and every branch throws, so only a
        // SignedUrlResult reaches the return. Each error maps to the AlchemyFiltersError of the
        // same kind, and AuthError also carries over its code, type and payload.
        return when (signedURLResult) {
            is SignedURLResult.Failure -> {
                when (signedURLResult.error) {
                    is SignedURLError.UnknownError -> {
                        throw AlchemyFiltersError.Error(
                            message = signedURLResult.error.message
                        )
                    }
                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw AlchemyFiltersError.CountryRestrictionError(
                            message = signedURLResult.error.message
                        )
                    }
                    is SignedURLError.ExcessiveUseException -> {
                        throw AlchemyFiltersError.ExcessiveUseError(
                            message = signedURLResult.error.message
                        )
                    }
                    is SignedURLError.AuthError -> {
                        throw AlchemyFiltersError.AuthError(
                            message = signedURLResult.error.message,
                            code = signedURLResult.error.code,
                            type = signedURLResult.error.type,
                            errorPayload = signedURLResult.error.errorPayload
                        )
                    }
                }
            }
            is SignedURLResult.SignedUrlResult -> signedURLResult
        }
    }

    private suspend fun uploadImageOrError(
        uploadUrl: String,
        request: SuperResUseCase.Generated
    ): UploadResult.Success {
        // Uploads request.file to the signed upload URL. getFilters ignores the returned success,
        // so this call affects the outcome only through a thrown error.
        val uploadResult = uploadRepository.uploadFile(OPERATION_TYPE, uploadUrl, request.file)
        logger.log(ApplyEffectStatus.ProgressStatus("Upload image result: $uploadResult"))
        return when (uploadResult) {
            is UploadResult.Failure -> {
                // Only two upload error kinds exist here: ExcessiveUseException keeps its own
                // error type, and UploadError.Error becomes a plain Error.
                when (uploadResult.error) {
                    is UploadError.Error -> {
                        throw AlchemyFiltersError.Error(message = uploadResult.error.message)
                    }
                    is UploadError.ExcessiveUseException -> {
                        throw AlchemyFiltersError.ExcessiveUseError(message = uploadResult.error.message)
                    }
                }
            }
            is UploadResult.Success -> uploadResult
        }
    }

    /**
     * Waits for the state of the operation named by the correlation id. On success, the imageId it
     * returns is what makes the ready context possible.
     */
    private suspend fun fetchStateOrError(
        correlationId: String,
        request: SuperResUseCase.Generated
    ): StateFetchResult.Success {
        val stateFetchRequest = StateFetchRequest(correlationId, OPERATION_TYPE)

        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(ApplyEffectStatus.ProgressStatus("Fetch state result: $stateFetchResult"))
        // Each error case replaces a null message with a fixed default. For example, a
        // ViolenceError with a null message is thrown with the message "violence error", and a
        // NoFaceFoundError with a null message becomes "no face found".
        return when (stateFetchResult) {
            is StateFetchResult.Error -> {
                when (stateFetchResult.error) {
                    is SubscribeEventError.Error -> {
                        throw AlchemyFiltersError.Error(
                            message = stateFetchResult.error.message ?: "filters fetch state error"
                        )
                    }
                    is SubscribeEventError.ViolenceError -> {
                        throw AlchemyFiltersError.ViolenceError(
                            message = stateFetchResult.error.message ?: "violence error"
                        )
                    }
                    is SubscribeEventError.NoFaceFoundError -> {
                        throw AlchemyFiltersError.NoFaceFoundError(
                            message = stateFetchResult.error.message ?: "no face found"
                        )
                    }
                }
            }
            is StateFetchResult.Success -> stateFetchResult
        }
    }

    /**
     * Asks the filters repository for custom filters of type T and unwraps the success. Any
     * repository error turns into a plain Error whose message is prefixed.
     */
    private suspend fun <T> getCustomV3FiltersOrError(
        params: AlchemyFiltersRepositoryRequest.Source.Custom
    ): AlchemyFiltersResult.Success<T> {
        val filtersResult = filtersRepository.getCustomV3Filters<T>(AlchemyFiltersRepositoryRequest(params))
        logger.log(ApplyEffectStatus.ProgressStatus("Get effect result: $filtersResult"))
        return when (filtersResult) {
            is AlchemyFiltersResult.Error -> {
                // For example, a message "timeout" gives "message: timeout".
                throw AlchemyFiltersError.Error(
                    message = "message: ${filtersResult.message}"
                )
            }
            is AlchemyFiltersResult.Success -> filtersResult
        }
    }

    /**
     * OPERATION_TYPE is the operation name passed to both the upload and the state fetch requests.
     */
    private companion object {
        const val OPERATION_TYPE = "alchemy"
    }
}
