/*
 * A contract for starting and cancelling a two-stage sync, and for checking whether it has
 * completed.
 */
package com.elvalia.filebox.core.sync

interface SyncController2 {
    fun isSyncComplete(): Boolean
    fun startSync()
    fun cancel()
}
