/*
 * A process-wide facade that forwards analytics calls to whatever EventSender is held in sender at
 * the moment of each call. Every method reads sender afresh and goes to ThrowHelper.fail() when it
 * is null, so sender must be assigned before any call. isInitialized is a state flow that others
 * can watch for that assignment.
 */
package net.elvalia.analyticslib.eventbox

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.ThrowHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import session.SessionData

object EventBox {

    /**
     * Starts false; set true by whoever assigns sender.
     */
    val isInitialized = MutableStateFlow(false)
    var sender: EventSender? = null

    /**
     * Hands back the sender's own flow, so a later change of sender does not affect a flow already
     * obtained.
     */
    fun getSessionData(): Flow<SessionData> = sender?.sessionData ?: ThrowHelper.fail()

    fun getUserId(): Flow<String> = sender?.userId ?: ThrowHelper.fail()

    /**
     * Pairs are added in order, so a repeated key keeps its last value at its first position. The
     * builder is made only when sender is non-null, because a safe call skips evaluating its
     * argument.
     */
    fun logEvent(eventName: String, vararg values: Pair<String, Any?>) {
        sender?.sendEvent(
            EventRequest.EventRequestBuilder(eventName).apply {
                values.forEach { addDataItem(it) }
            }.build()
        ) ?: ThrowHelper.fail()
    }

    fun sendEvent(eventRequest: EventRequest) {
        sender?.sendEvent(eventRequest) ?: ThrowHelper.fail()
    }

    fun sendProEvent(proEventRequest: ProEventRequest) {
        sender?.sendProEvent(proEventRequest) ?: ThrowHelper.fail()
    }

    fun setUserProperties(userProperties: Map<String, Any?>) {
        sender?.setUserProperties(userProperties) ?: ThrowHelper.fail()
    }

    suspend fun setUserPropertiesSync(map: LinkedHashMap<String, Any?>) {
        sender?.setUserPropertiesAsync(map) ?: ThrowHelper.fail()
    }
}
