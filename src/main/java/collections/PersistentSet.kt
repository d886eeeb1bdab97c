/*
 * Declares a read-only set whose remove returns a PersistentSet and whose filter returns a
 * star-projected one.
 */
package collections

interface PersistentSet<out E> : ImmutableSet2<E>, Collection<E> {

    fun remove(element: @UnsafeVariance E) : PersistentSet<E>

    fun filter(predicate: (@UnsafeVariance E) -> Boolean)  : PersistentSet<*>
}
