/*
 * Reads every avatar pack from ResultDao, keeps the pending ones, and asks FaceSwapResultUseCase
 * about each in turn on the IO dispatcher. A successful answer replaces the pack's resultUiData. A
 * completed one also raises the resultCompleted event. When online, the caller gets the packs read
 * back after every update.
 */
package cosplay.ai.aiavatars.common.usecase

import android.content.Context
import app.result.ResultDao
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.ResultData
import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.extensions.getPackageId

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server for the state of the stored avatar packs that have no pictures yet and stores
 * each answer on its pack. Nothing is asked without a network.
 */
class CheckResultUseCase @Inject constructor(
    private val eventProvider: EventProvider,
    private val faceSwapResultUseCase: FaceSwapResultUseCase,
    private val repository: ResultDao,
    private val networkManager: NetworkManager
) {

    /** Returns the packs as stored after the check. */
    suspend fun execute(context: Context): NetworkResponse<List<CosplayResultEntity>> {
        // The offline case returns no list at all, not even the stored one, and touches neither
        // the database nor the server.
        if (!networkManager.isNetworkAvailable(context)) {
            return NetworkResponse.Error("No internet connection")
        }
        return withContext(Dispatchers.IO) {
            // Packs are asked one at a time, so a check lasts as long as all the answers put
            // together.
            repository.getAllCosplayResults().filter(::isPending).forEach { entity ->
                val response = faceSwapResultUseCase.execute(
                    FaceSwapResultUseCase.Param(
                        app_id = context.getPackageId(),
                        correlation_id = entity.correlation_id.orEmpty(),
                        operation_type = entity.uploadArgument.route.orEmpty()
                    )
                )
                val data = response.data
                // Errors and empty answers leave the row as it was, and the loop moves on to the
                // next pack.
                if (response is NetworkResponse.Success && data != null) {
                    // Both content and process are replaced by the answer's values, nulls
                    // included.
                    repository.updateCosplayResult(entity.copy(resultUiData = ResultData(data.content, data.process)))
                    // A completed answer with empty content keeps the pack pending, so the next
                    // check asks again and raises the event again.
                    if (data.process?.status == "completed") {
                        EventProvider.sendEvent(null, "resultCompleted")
                    }
                }
            }
            // The list is read again so that it reflects every update, and it is returned as
            // Success even if every request failed.
            NetworkResponse.Success(repository.getAllCosplayResults())
        }
    }

    // Uploaded packs still waiting for their pictures; failed and cancelled ones are not asked again.
    private fun isPending(entity: CosplayResultEntity): Boolean {
        val status = entity.resultUiData?.process?.status
        // Example: an uploaded row with a correlation id and null resultUiData has a null status
        // and null content, so it is pending. A status of "failed" excludes it whatever else it
        // holds.
        return entity.isUploaded && entity.correlation_id != null &&
            entity.resultUiData?.content.isNullOrEmpty() && status != "failed" && status != "cancelled"
    }
}
