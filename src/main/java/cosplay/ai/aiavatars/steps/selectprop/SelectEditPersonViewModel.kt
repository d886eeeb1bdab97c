/*
 * View model of the multi-person step. personList holds the rows. applySelection swaps in a
 * person's face-checked pictures and then recounts, and the recount sets selectedPersonCountFlow,
 * which gates continue. proStateFlow mirrors the billing library's subscribed flag.
 * getSubscriptionData reads the latest purchase that the navigation choice relies on.
 */
package cosplay.ai.aiavatars.steps.selectprop

import android.content.Context
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.aiavatars.steps.common.CollectionLoader
import cosplay.ai.aiavatars.steps.common.model.MediaUriDataViewData
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import cosplay.ai.aiavatars.steps.selectprop.model.EditPersonPaywallKeepStateData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import prefs.CoreSharedPref
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigViewModel

/**
 * State of the multi-person step: one row per person of the collection with the pictures picked
 * for them, the picture counts, and what is kept while the paywall is open.
 */
class SelectEditPersonViewModel(
    val eventProvider: EventProvider,
    val coreSharedPref: CoreSharedPref,
    val remoteConfig: RemoteConfigViewModel
) : BaseViewModel() {

    /**
     * May hold other adapter rows; only SelectEditPersonData rows are matched and counted.
     */
    var personList: ArrayList<BaseAdapterData> = ArrayList()

    var paywallKeepState: EditPersonPaywallKeepStateData? = null

    var maxCount: Int = 0

    var minCount: Int = 0

    /** The pictures of the import being face-checked, in the order they were picked. */
    var mediaItems: ArrayList<MediaUriDataViewData> = ArrayList()

    val analytics = SelectEditPersonAnalytics(eventProvider)

    /** The pictures a person needs at least. */
    val requiredPhotoCount: Int get() = minCount

    /** Puts [person], as the face check left it, in place of the row with its request key. */
    fun applySelection(person: SelectEditPersonData?) {
        // A null person changes nothing and skips the recount.
        person ?: return
        val index = personList.indexOfFirst { it is SelectEditPersonData && it.tag == person.tag }
        // When no row has that tag the list stays as it was, yet the recount below still runs.
        if (index >= 0) personList[index] = person
        updateSelectedPersonCount()
    }

    /** Whether the user's subscription is active; null until billing has answered. */
    val proStateFlow = MutableStateFlow<Boolean?>(null)

    /**
     * Keep this block below proStateFlow, because initializers run top to bottom and the collector
     * writes to that flow. Without a PayBox instance the flow stays null.
     */
    init {
        PayBoxInstance.payBox?.let { box ->
            viewModelScope.launch { box.isSubscribed().collect { proStateFlow.value = it } }
        }
    }

    /** True once every person has at least the pictures they need (continue is enabled then). */
    val selectedPersonCountFlow = MutableStateFlow(false)

    fun updateSelectedPersonCount() {
        // Non-person rows are skipped. Example: minimums 3 and 2 with 3 and 1 pictures picked give
        // false. An empty list also gives false.
        selectedPersonCountFlow.value = personList.isNotEmpty() &&
            personList.all { it !is SelectEditPersonData || it.selectedPhotoCount >= it.minCount }
    }

    /**
     * Delegates to CollectionLoader with this view model's remote config.
     */
    fun loadCollection(context: Context, route: String, collectionId: String?): FaceSwapCollection? =
        CollectionLoader.loadCollection(context, remoteConfig, route, collectionId)

    /** The purchase the verify server last confirmed; null before billing has started. */
    fun getSubscriptionData(): SubscriptionData? = PayBoxInstance.payBox?.subscriptionDataFlow()?.value
}
