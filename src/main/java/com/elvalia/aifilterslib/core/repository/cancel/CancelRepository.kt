package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.remote.cancel.RemoteCancelResult
import rc.ApplyEffectStatus

class CancelRepository {

    suspend fun cancel(): CancelResult {
        return when (val remoteCancelResult: RemoteCancelResult = TODO("API CALL")) {
            RemoteCancelResult.Success -> {
                CancelResult.Success
            }

            is RemoteCancelResult.Failure -> {
                // This status object is built and then discarded; nothing receives it.
                ApplyEffectStatus.ProgressStatus("Cancel generation failed ${remoteCancelResult.error.message}")
                TODO("API ERROR")
            }
        }
    }

}
