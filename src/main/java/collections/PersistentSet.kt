package collections

import androidx.compose.runtime.Recomposer

import e0.b_2

/**
 * Set whose removal and filtering return new values instead of mutating.
 */
interface PersistentSet<out E> : ImmutableSet2<E>, Collection<E> {

    fun remove(element: @UnsafeVariance E) : b_2<@UnsafeVariance E>

    fun filter(predicate: Recomposer.c_2<@UnsafeVariance E>)  : b_2<*>
}
