package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters

import com.google.gson.Gson
import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRepository
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.AlchemyFiltersRequest
import com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters.FiltersRepositoryResponse
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.error.AlchemyFiltersError
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model.AlchemyFiltersReadyContext
import alchemy2.AlchemyProcessingRepository
import hd.SignedUrlBody
import hd.SignedUrlData
import rc.ApplyEffectStatus
import rc.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AlchemyFiltersUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: AlchemyProcessingRepository,
    private val filtersRepository: AlchemyFiltersRepository,
    private val logger: Logger,
    private val config: FilterLibConfig
) {

    suspend fun <T> getFilters(request: SuperResUseCase.Generated): FiltersResult<T> {
        return withContext(Dispatchers.IO) {
            try {
                val response = getSignedURLOrError(request)
                // The correlation id links the processing start, the upload and the state fetch;
                // without it none of them can be matched, so the call stops before anything is
                // launched.
                val usedCorrelationId = response.data.correlationId()
                    ?: throw AlchemyFiltersError.Error("Correlation id is null")
                val uploadUrl =
                    response.data.uploadUrl() ?: throw AlchemyFiltersError.Error("Upload url is null")

                // Processing start and image upload run alongside the state fetch.
                launch {
                    processingRepository.dataSource.startProcessing(request.variant, usedCorrelationId)
                }

                // An upload failure throws inside this child coroutine; that cancels the
                // withContext scope and the state fetch with it, and the exception is rethrown
                // from withContext, outside the try, so it is not turned into a
                // FiltersResult.Failure here.
                launch {
                    uploadImageOrError(uploadUrl, request)
                }

                val stateFetchResult = fetchStateOrError(usedCorrelationId, request)

                // The cast runs before the elvis, so a context of another type throws
                // ClassCastException and ends up in the generic Exception branch, while only a
                // null context gives "Filters context is null".
                val readyContext = stateFetchResult.readyContext as AlchemyFiltersReadyContext?
                    ?: throw AlchemyFiltersError.Error("Filters context is null")

                val filtersParams = AlchemyFiltersRequest.FiltersParams.CustomV3Params(
                    request.filtersKey,
                    request.filtersGroup,
                    request.filtersType
                )
                val filtersResult = getCustomV3FiltersOrError(filtersParams)

                FiltersResult.Success(
                    readyContext,
                    filtersResult.filters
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
     * Turns every signed URL failure into a matching AlchemyFiltersError by throwing, so the
     * caller only ever receives a success value.
     */
    private suspend fun getSignedURLOrError(request: SuperResUseCase.Generated): SignedURLResult.SignedUrlResult<SignedUrlData> {
        val signedUrlBodyJson = SignedUrlBody(
            variant = request.variant,
            version = request.version,
            userId = request.userId,
            userSessionId = request.userSessionId,
            mediaExtension = request.mediaExtension
        )

        val gson = Gson()
        val signedUrlPostParams = gson.toJson(signedUrlBodyJson)

        val signedUrlRequestBody = SignedUrlRequest(
            userSessionId = request.userSessionId,
            requestBody = signedUrlPostParams.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )

        val signedURLResult = signedURLRepository.getSignedUrl(signedUrlRequestBody)
        logger.log(ApplyEffectStatus.ProgressStatus("signed url result: $signedURLResult"))
        return when (signedURLResult) {
            is SignedURLResult.Failure -> {
                // This when has no else branch, so a new SignedURLError subtype stops compiling
                // here until it is mapped.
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
                        // Auth failures keep code, type and payload so the caller can decide how
                        // to recover from them.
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

    /**
     * Returns only on success; each upload failure is thrown as the matching AlchemyFiltersError.
     */
    private suspend fun uploadImageOrError(
        uploadUrl: String,
        request: SuperResUseCase.Generated
    ): UploadResult.Success {
        val uploadRequest = UploadImageRequest(
            userSessionId = request.userSessionId,
            file = request.file,
            uploadUrl = uploadUrl
        )

        val uploadResult = uploadImageRepository.upload(uploadRequest)
        logger.log(ApplyEffectStatus.ProgressStatus("Upload image result: $uploadResult"))
        return when (uploadResult) {
            is UploadResult.Failure -> {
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

    private suspend fun fetchStateOrError(
        correlationId: String,
        request: SuperResUseCase.Generated
    ): StateFetchResult.StateFetchResult {
        // The ready context class tells the state fetch which type to parse into, which is the
        // type cast back in getFilters.
        val stateFetchRequest = StateFetchRequest(
            request.version,
            request.userId,
            request.userSessionId,
            correlationId,
            request.contextId,
            AlchemyFiltersReadyContext::class.java,
            StateFetchOptions.Config(
                userId = config.credentials.userId,
                token = config.credentials.token
            )
        )

        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(ApplyEffectStatus.ProgressStatus("Fetch state result: $stateFetchResult"))
        return when (stateFetchResult) {
            is StateFetchResult.Failure -> {
                // A null error message falls back to a fixed text for each error kind, so the
                // thrown error always carries a message.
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
            is StateFetchResult.StateFetchResult -> stateFetchResult
        }
    }

    /**
     * Any repository failure is reported as a generic error, with both the message and the code in
     * its text.
     */
    private suspend fun getCustomV3FiltersOrError(
        params: AlchemyFiltersRequest.FiltersParams.CustomV3Params
    ): FiltersRepositoryResponse.Success {
        val filtersResult = filtersRepository.getCustomV3Filters(AlchemyFiltersRequest(params))
        logger.log(ApplyEffectStatus.ProgressStatus("Get effect result: $filtersResult"))
        return when (filtersResult) {
            is FiltersRepositoryResponse.Failure -> {
                // For example, a message "timeout" and code 504 give "message: timeout, code:
                // 504".
                throw AlchemyFiltersError.Error(
                    message = "message: ${filtersResult.error.message}, code: ${filtersResult.code}"
                )
            }
            is FiltersRepositoryResponse.Success -> filtersResult
        }
    }
}
