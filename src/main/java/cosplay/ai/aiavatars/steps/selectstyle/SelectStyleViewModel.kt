/*
 * Holds the select-style list and the picked styles as StateFlows the screen collects. load fills
 * items once from the select_style remote config. onStyleClicked rebuilds the list with one style
 * toggled and recomputes selectedStyles from that list, so the two flows always agree.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.content.Context
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleConfig
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleData
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStylePromotionPaywallData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The styles of an animated pack: the list offered (from the remote config), the ones picked, and
 * the paywall events of the screen.
 */
class SelectStyleViewModel(
    private val context: Context,
    eventProvider: EventProvider,
) : BaseViewModel() {

    /**
     * One instance per view model, so a segment set on it goes out with every later paywall event.
     */
    val paywallEvent = SelectStylePaywallEvent(eventProvider)

    private val mutableItems = MutableStateFlow<List<BaseAdapterData>>(emptyList())
    val items: StateFlow<List<BaseAdapterData>> get() = mutableItems

    private val mutableSelectedStyles = MutableStateFlow<List<SelectStyleData>>(emptyList())
    val selectedStyles: StateFlow<List<SelectStyleData>> get() = mutableSelectedStyles

    /** Reads the offered styles once; the promotion row, when there is one, comes first. */
    fun load() {
        // Only a non-empty list stops a reload, so an empty or missing config is read again on the
        // next call.
        if (mutableItems.value.isNotEmpty()) return
        val config = RemoteConfigFacade.getObject(SelectStyleConfig::class.java, "select_style") as? SelectStyleConfig
        // Styles without an id are dropped; e.g. styles [a, b with null id] plus promotion p give
        // items [promotion p, a].
        val styles = config?.styles.orEmpty().mapNotNull { style ->
            style.id?.let { SelectStyleData(it, style.name, style.thumbnail, style.video) }
        }
        mutableItems.value = listOfNotNull(config?.promotion?.let { SelectStylePromotionPaywallData(it) }) + styles
    }

    /** A tap on a style picks it, or drops it when it was picked. */
    fun onStyleClicked(data: SelectStyleData) {
        val items = mutableItems.value.map {
            // copy() does not carry player, which is a body property, so it is set again to keep
            // the row's player.
            if (it is SelectStyleData && it.id == data.id) it.copy(isSelected = !it.isSelected).also { copy -> copy.player = it.player } else it
        }
        mutableItems.value = items
        // Recomputed from the whole list, so the picked styles keep list order, not tap order.
        mutableSelectedStyles.value = items.filterIsInstance<SelectStyleData>().filter { it.isSelected }
    }

    /** The product ids of the picked styles, in list order. */
    fun selectedProducts(): List<String> = selectedStyles.value.map { it.id }
}
