/*
 * Single-method callback, usable as a lambda, that receives a thrown error.
 */
package listener

fun interface ErrorListener {
    fun onError(throwable: Throwable)
}
