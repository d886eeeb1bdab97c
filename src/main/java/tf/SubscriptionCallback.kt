/*
 * Not a fun interface, so Kotlin callers implement it with an object.
 */
package tf

/**
 * Told about errors of the subscription flow that don't stop it.
 */
interface SubscriptionCallback {
    fun onError(throwable: Throwable)
}
