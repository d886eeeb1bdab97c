/*
 * Maps the outcome of a remote cancel call, made for a correlation id and an operation type, to a
 * CancelResult, and passes a failure's error through unchanged.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.cancel.RemoteCancelResult
import effectstatus.ApplyEffectStatus

internal class CancelRepository(private val cancelRemoteDataSource: CancelRemoteDataSource) {

    suspend fun cancel(correlationId: String, operationType: String): CancelResult {
        // The when has no else branch, so it must cover every RemoteCancelResult case; a new case
        // there needs a branch here.
        return when (val remoteCancelResult: RemoteCancelResult = cancelRemoteDataSource.cancel(correlationId, operationType)) {
            RemoteCancelResult.Success -> {
                CancelResult.Success
            }

            is RemoteCancelResult.Failure -> {
                ApplyEffectStatus.ProgressStatus("Cancel generation failed ${remoteCancelResult.error.message}")
                CancelResult.Failure(remoteCancelResult.error)
            }
        }
    }

}
