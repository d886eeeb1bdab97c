/*
 * An RxJava completion callback that marks the controller's first sync stage as finished.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

class FirstStageDoneAction(
    private val controller: SyncControllerImpl
) : Action {
    override fun run() {
        controller.firstStageDone = true
    }
}
