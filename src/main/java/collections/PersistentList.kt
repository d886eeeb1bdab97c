/*
 * Declares a read-only list whose add, remove and set operations each return a PersistentList
 * rather than Unit or Boolean. @UnsafeVariance lets the covariant E appear in parameter positions.
 */
package collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

interface PersistentList<out E> : ImmutableList<E>, Collection<E> {

    fun add(index: Int, element: @UnsafeVariance E) : PersistentList<E>

    fun add(element: @UnsafeVariance E) : PersistentList<E>

    fun addAll(elements: Collection<@UnsafeVariance E>) : PersistentList<E>

    /**
     * The builder type is the Compose runtime's PersistentVectorBuilder, which ties this interface
     * to that implementation.
     */
    fun builder()  : PersistentVectorBuilder<@UnsafeVariance E>

    fun removeAt(index: Int) : PersistentList<E>

    fun removeIf(predicate: (@UnsafeVariance E) -> Boolean)  : PersistentList<E>

    fun remove(element: @UnsafeVariance E) : PersistentList<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>) : PersistentList<E>

    fun set(index: Int, element: @UnsafeVariance E) : PersistentList<E>
}
