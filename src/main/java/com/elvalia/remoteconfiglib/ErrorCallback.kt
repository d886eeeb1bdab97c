/*
 * Receives a throwable that the remote config library reports as an error.
 */
package com.elvalia.remoteconfiglib

interface ErrorCallback {
    fun onError(throwable: Throwable)
}
