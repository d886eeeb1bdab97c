/*
 * Defines the two events a history row sends besides its data: opening a pack, or deleting an
 * animated pack.
 */
package cosplay.ai.aiavatars.history.adapter

/**
 * What a history row reports besides its plain data: a tap on a pack, a delete request.
 */
sealed class HistoryAdapterEvents {
    data class HistoryItemClicked(val data: HistoryAdapterData) : HistoryAdapterEvents()
    data class Delete(val data: HistoryAnimatedDiffData) : HistoryAdapterEvents()
}
