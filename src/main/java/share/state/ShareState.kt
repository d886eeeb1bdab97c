/*
 * Share outcome: nothing yet, failed, or ready with a file path.
 */
package share.state

sealed class ShareState {
    object EmptyState : ShareState()
    object FailedState : ShareState()
    data class ReadyToShare(val filePath: String) : ShareState()
}
