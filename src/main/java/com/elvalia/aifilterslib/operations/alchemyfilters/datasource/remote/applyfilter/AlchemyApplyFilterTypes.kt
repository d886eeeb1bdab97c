/*
 * Request, result and API error types for applying one filter.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter

internal class AlchemyApplyFilterRequest(
    val inputFile: String?,
    val proId: String?,
    val jobId: String?,
    val number: Int,
    val numberOfRequests: Int,
    val imageId: String?,
    val outputFolder: String?
)

/**
 * Success carries no data. Failure carries the API error with its code.
 */
internal sealed class AlchemyApplyFilterResult {
    object Success : AlchemyApplyFilterResult()

    class Failure(val error: AlchemyApplyFilterAPIError) : AlchemyApplyFilterResult()
}

/**
 * Unlike the other error types here, this is not an exception, and both message and code are
 * required.
 */
sealed class AlchemyApplyFilterAPIError(val message: String, val code: Int) {
    class Error(message: String, code: Int) : AlchemyApplyFilterAPIError(message, code)

    class ExcessiveUseError(message: String, code: Int) : AlchemyApplyFilterAPIError(message, code)

    /**
     * For example, message timeout with code 504 prints "message: timeout, code: 504".
     */
    fun asFullMessage() = "message: $message, code: $code"
}
