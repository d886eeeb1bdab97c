package cosplay.ai.aiavatars.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.result.ResultDao
import cosplay.ai.aiavatars.common.usecase.CancelUseCase
import cosplay.ai.aiavatars.common.usecase.CheckResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterData
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffData
import cosplay.ai.aiavatars.history.adapter.horizontal.HistoryHorizontalVideoListData
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The history list: the animated packs in one horizontal strip first, then the avatar packs,
 * each numbered in the order it was stored. Deleting an animated pack cancels its generation.
 */
class HistoryViewModel @Inject constructor(
    private val faceSwapResultUseCase: FaceSwapResultUseCase,
    private val repository: ResultDao,
    private val checkResultUseCase: CheckResultUseCase,
    private val cancelUseCase: CancelUseCase,
    private val eventProvider: EventProvider
) : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<BaseAdapterData>>(emptyList())
    val items: LiveData<List<BaseAdapterData>> = mutableItems

    fun load() {
        viewModelScope.launch {
            mutableItems.value = withContext(Dispatchers.IO) { readItems() }
        }
    }

    private fun readItems(): List<BaseAdapterData> {
        val videos = repository.getAllAnimateDiffResults().mapIndexed { index, entity ->
            val content = entity.resultUiData?.content
            val process = entity.resultUiData?.process
            HistoryAnimatedDiffData(
                entity.correlation_id,
                index + 1,
                content?.firstOrNull()?.url,
                if (process?.status == "failed") process.status else null,
                null,
                UploadBaseArg(
                    route = entity.uploadArgument.route,
                    animateDiffProducts = entity.uploadArgument.animateDiffProducts
                )
            )
        }
        val packs = repository.getAllCosplayResults().mapIndexed { index, entity ->
            val content = entity.resultUiData?.content
            HistoryAdapterData(entity.correlation_id, index + 1, content?.firstOrNull()?.url, !content.isNullOrEmpty())
        }
        return (if (videos.isEmpty()) emptyList() else listOf(HistoryHorizontalVideoListData(videos))) + packs
    }

    fun delete(data: HistoryAnimatedDiffData) {
        val correlationId = data.correlationId ?: return
        EventProvider.sendEvent(null, "historyDelete")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.findAnimateDiffResult(correlationId)?.let { repository.deleteAnimateDiffResult(it) }
            }
            cancelUseCase.execute(CancelUseCase.Param(correlationId, "animate-diff"))
            load()
        }
    }
}
