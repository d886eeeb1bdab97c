/*
 * Adapts a Kotlin function into an androidx Observer that calls it with each value. Equality and
 * hash follow the wrapped function, so separate wrappers around one lambda match.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other observer adapter that wraps the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
