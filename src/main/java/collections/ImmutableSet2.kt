/*
 * Marks a read-only set type without adding members to Set.
 */
package collections

interface ImmutableSet2<out E> : Set<E>, Collection<E>
