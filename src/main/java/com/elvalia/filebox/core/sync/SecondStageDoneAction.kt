/*
 * An RxJava completion callback that marks the controller's second sync stage as finished.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

class SecondStageDoneAction(
    private val controller: SyncControllerImpl
) : Action {
    override fun run() {
        controller.secondStageDone = true
    }
}
