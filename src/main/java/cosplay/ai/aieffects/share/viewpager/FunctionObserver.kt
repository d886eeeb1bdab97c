/*
 * Adapts a function to a LiveData Observer and passes each onChanged value to it. Equality and
 * hash code follow the wrapped function, so two wrappers of the same function match each other.
 */
package cosplay.ai.aieffects.share.viewpager

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter && function == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
