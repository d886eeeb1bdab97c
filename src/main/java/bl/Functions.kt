/*
 * Function type aliases for callbacks that take one value or none.
 */
package bl

/**
 * The list rows' callbacks: [Callback] takes the tapped item, [UnitBlock] takes nothing.
 */
typealias Callback<T, R> = (T) -> R

typealias UnitBlock<R> = () -> R
