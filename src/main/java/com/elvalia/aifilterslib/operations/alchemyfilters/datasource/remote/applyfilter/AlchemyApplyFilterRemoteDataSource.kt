/*
 * Sends an apply-filter request through AlchemyApplyFilterAPI to the URL fixed at construction and
 * turns the outcome into an AlchemyApplyFilterResult. The request fields are copied into an
 * ApplyFilterRequestBody. The HTTP response is then sorted into success, an excessive-use failure
 * or a generic failure, and any Exception thrown by the call becomes a failure with code -1.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter

import com.elvalia.aifilterslib.core.common.HttpCodes

import applyfilterapi.ApplyFilterRequestBody

internal class AlchemyApplyFilterRemoteDataSource(
    private val applyFilterAPI: AlchemyApplyFilterAPI,
    private val applyFilterURL: String,
) {

    suspend fun applyFilter(request: AlchemyApplyFilterRequest): AlchemyApplyFilterResult {
        return try {
            // Arguments are positional, so their order must follow the ApplyFilterRequestBody
            // constructor.
            val applyFilterApiResponse = applyFilterAPI.applyFilter(
                applyFilterURL,
                ApplyFilterRequestBody(
                    request.inputFile,
                    request.proId,
                    request.jobId,
                    request.number,
                    request.numberOfRequests,
                    request.imageId,
                    request.outputFolder
                )
            )
            // The raw response supplies the status code that the failure branches test and report.
            val rawApiResponse = applyFilterApiResponse.raw()
            when {
                // Success needs both a 2xx status and a non-null body; a 2xx response with a null
                // body falls through to the checks below.
                applyFilterApiResponse.isSuccessful && applyFilterApiResponse.body() != null ->
                    AlchemyApplyFilterResult.Success

                // Only the status equal to HttpCodes.EXCESSIVE_USE gets its own error type, so
                // callers can handle it apart from other failures.
                rawApiResponse.code == HttpCodes.EXCESSIVE_USE.code ->
                    AlchemyApplyFilterResult.Failure(
                        AlchemyApplyFilterAPIError.ExcessiveUseError(
                            message = "Excessive use",
                            code = rawApiResponse.code
                        )
                    )

                else ->
                    AlchemyApplyFilterResult.Failure(
                        AlchemyApplyFilterAPIError.Error(
                            message = "Failed to apply facelab filter",
                            code = rawApiResponse.code
                        )
                    )
            }
        } catch (backendError: Exception) {
            // Any Exception thrown by the call lands here. -1 stands in for the HTTP status, which
            // is not available, and the exception message is used when present.
            AlchemyApplyFilterResult.Failure(
                AlchemyApplyFilterAPIError.Error(
                    message = backendError.message ?: "failed to apply",
                    code = -1
                )
            )
        }
    }
}
