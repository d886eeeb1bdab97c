/*
 * Forwards each Throwable it receives to a Kotlin lambda, for RxJava error callbacks.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Consumer

class ConsumerAdapter(
    private val callback: (Throwable) -> Unit
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback(t)
    }
}
