/*
 * Holds the selfie step's state between its fragment and storage. fetchExistingConsumableFlow
 * scans the stored results off the main thread and publishes the outcome in
 * existingConsumableFlow, which stays null until that first run. getRemoteAiDoodleCollection loads
 * the sample collection through CollectionLoader.
 */
package cosplay.ai.aiavatars.steps.steptwo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.result.ResultDao
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.steps.common.CollectionLoader
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.steptwo.model.StepTwoPaywallKeepStateData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import jh.EditorEventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * State of the selfie step: how many pictures the flow takes, the sample collection it shows,
 * and whether an earlier paid generation is still unfinished.
 */
class SelectEditViewModel(
    eventProvider: EventProvider,
    val faceSwapUseCase: FaceSwapUseCase,
    val coreSharedPref: CoreSharedPref,
    val remoteConfig: RemoteConfigViewModel,
    val resultDao: ResultDao
) : BaseViewModel() {

    val eventHelper = EditorEventLogger(eventProvider)

    var paywallKeepStateData: StepTwoPaywallKeepStateData? = null

    /**
     * null means not checked yet; None means checked and there is nothing to resume.
     */
    val existingConsumableFlow = MutableLiveData<ExistingConsumableFlow?>(null)

    /**
     * Both limits start at 0, and nothing here sets them.
     */
    var maxSelectionSize: Int = 0

    var minSelectionSize: Int = 0

    /** The collection of [flowRef] whose id is [selectionType]. */
    fun getRemoteAiDoodleCollection(context: Context, flowRef: String?, selectionType: String?): FaceSwapCollection? =
        flowRef?.let { CollectionLoader.loadCollection(context, remoteConfig, it, selectionType) }

    /**
     * A stored generation that was paid (it has an invoice token) but never uploaded is picked up
     * again instead of charging for a new one; without one the flow is None.
     */
    suspend fun fetchExistingConsumableFlow() {
        // The DAO call runs on Dispatchers.IO, and the first match in the order the DAO returns is
        // taken.
        val unfinished = withContext(Dispatchers.IO) {
            resultDao.getAllCosplayResults().firstOrNull { !it.isUploaded && it.invoiceToken != null }
        }
        // The value is set after withContext returns to the caller's dispatcher, so this must run
        // in a main-thread coroutine, as LiveData.setValue requires.
        existingConsumableFlow.value = unfinished?.let {
            ExistingConsumableFlow.ExistingEntity(it.productType ?: "", it.invoiceToken ?: "")
        } ?: ExistingConsumableFlow.None
    }
}
