/*
 * Sealed, so a when over it can match exactly these two taps, each carrying the tapped row's data.
 */
package cosplay.ai.aiavatars.result.resultlist.adapter

/** What a tap on a result tile asks for: its detail, or sharing it. */
sealed class ResultClickEvent {
    class OpenDetail(val data: ItemData) : ResultClickEvent()

    class Share(val data: ItemData) : ResultClickEvent()
}
