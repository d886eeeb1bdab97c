/*
 * Resumes EventBox.setUserPropertiesSync after it suspends, keeping the outer EventBox and the
 * step label between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.elvalia.analyticslib.eventbox

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EventBoxSetUserPropertiesSyncContinuation(
    @JvmField val outer: EventBox,
    continuation: Continuation<*>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0
        this.label = this.label or Integer.MIN_VALUE
        // Passing this continuation back lets setUserPropertiesSync read the flagged label and
        // result instead of starting over.
        return this.outer.setUserPropertiesSync(null, this)
    }
}
