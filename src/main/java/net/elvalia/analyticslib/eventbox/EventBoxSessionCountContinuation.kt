/*
 * Holds the state of a suspended session-count collection, its saved value, last result and label,
 * which invokeSuspend updates on each resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.elvalia.analyticslib.eventbox

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EventBoxSessionCountContinuation(
    outer: SessionCountCollector?,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var savedValue: Any? = null

    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    // Never assigned by the constructor.
    @JvmField var outer: SessionCountCollector? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks label as a resumption while leaving the lower bits that hold
        // the step number unchanged.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
