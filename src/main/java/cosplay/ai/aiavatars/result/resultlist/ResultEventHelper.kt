/*
 * Logs the result screens' analytics through EventProvider. It also keeps a StateFlow-backed
 * completion flag that callers set and collectors observe.
 */
package cosplay.ai.aiavatars.result.resultlist

import android.os.Bundle
import cosplay.ai.core.event.EventProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The result screens' events, and [result]: false while a save, share or 4K copy is under way,
 * true once it is done.
 */
class ResultEventHelper(val eventProvider: EventProvider) {

    /**
     * Starts true, so a new collector sees true at once. StateFlow drops a value equal to the
     * current one, so setting true twice emits only once.
     */
    private val done = MutableStateFlow(true)
    val result: Flow<Boolean> get() = done

    fun setResult(value: Boolean) {
        done.value = value
    }

    /**
     * The plain events send only a name, with a null bundle.
     */
    fun shareOpen() = eventProvider.logEvent(null, "shareOpen")

    fun shareBack() = eventProvider.logEvent(null, "shareBack")

    fun shareSave() = eventProvider.logEvent(null, "shareSave")

    fun shareAddMore() = eventProvider.logEvent(null, "shareAddMore")

    fun shareSelectPerson() = eventProvider.logEvent(null, "shareSelectPerson")

    fun shareSelectPersonMix() = eventProvider.logEvent(null, "shareSelectPersonMix")

    /**
     * A null ids, correlationId or path is left out of the bundle; ids 1, 4 and 7 are sent as the
     * string 1,4,7.
     */
    fun shareClickWeight(weight: Double, ids: List<Int>?, correlationId: String?, path: String?) =
        eventProvider.logEvent(
            Bundle().apply {
                putDouble("weight", weight)
                ids?.let { putString("ids", it.joinToString(",")) }
                correlationId?.let { putString("correlationId", it) }
                path?.let { putString("path", it) }
            },
            "shareClickWeight"
        )
}
