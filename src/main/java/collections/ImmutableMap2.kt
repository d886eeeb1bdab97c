/*
 * Declares a read-only map type that can hand out an f_2 builder.
 */
package collections

import c0.f_2

interface ImmutableMap2<K, out V> : Map<K, V> {

    fun builder() : f_2<K, @UnsafeVariance V>
}
