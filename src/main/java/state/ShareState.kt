/*
 * Idle before a share, Sharing while it runs, Shared once it has a file.
 */
package state

import java.io.File

/**
 * Sharing a file: Shared carries the file to hand to the share sheet.
 */
sealed class ShareState {
    object Idle : ShareState()
    object Sharing : ShareState()
    data class Shared(val fileItem: File) : ShareState()
}
