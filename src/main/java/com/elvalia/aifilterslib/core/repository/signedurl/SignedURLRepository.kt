package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.FilterLibConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedUrlRemoteResult
import nc.OperationLogger
import signedurl.SignedUrlStatusMapper.toStatusName

/**
 * This class is responsible for retrieving a signed URL from the remote server.
 *
 * @param signedURLRemoteDataSource The remote data source to use for the request.
 *  @see SignedURLRemoteDataSource
 */
internal class SignedURLRepository(
    private val signedURLRemoteDataSource: SignedURLRemoteDataSource,
    private val aiFiltersConfig: FilterLibConfig
) {

    /**
     * Retrieves a signed URL from the remote server.
     *
     * @param request The request object to send.
     * @return The response object as SignedURLResult.
     *
     * @see SignedURLResult
     */
    suspend fun <T> getSignedUrl(request: SignedUrlRequest<T>): SignedURLResult<T> {
        // Taken before the remote call so the logged duration covers the whole request, including
        // failures.
        val startTime = System.currentTimeMillis()

        // The remote result types are mapped one-to-one onto repository results, passing the
        // payload or error through unchanged.
        return when (val signedUrlResult = signedURLRemoteDataSource.getSignedUrl(
            request = SignedURLRemoteDataSourceRequest(
                requestBody = request.requestBody,
                responseType = request.responseType,
                headers = request.headers
            )
        )) {

            is SignedUrlRemoteResult.Success -> {
                SignedURLResult.SignedUrlResult(
                    signedURLResponse = signedUrlResult.signedUrlResponse
                )
            }

            is SignedUrlRemoteResult.Failure -> {
                SignedURLResult.Failure(
                    error = signedUrlResult.error
                )
            }
        }.also { result ->
            if (aiFiltersConfig.isLoggingEnabled) {
                // Elapsed wall-clock time, for example a start at 1000 ms and an end at 1350 ms
                // logs 350.
                val totalTimeInMillis = System.currentTimeMillis() - startTime

                // Logging runs in also, so it never changes the returned result, and it happens
                // for both success and failure.
                OperationLogger.logOperation(
                    totalTimeInMillis = totalTimeInMillis,
                    appCodeProcess = "signed_url",
                    operationName = request.operationType,
                    status = result.toStatusName()
                )
            }
        }
    }

}
