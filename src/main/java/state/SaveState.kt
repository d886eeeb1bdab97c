/*
 * Idle before a save, Saving while it runs, Saved once it ends.
 */
package state

import java.io.File

/**
 * Saving a file to the user's photos: Saved carries the saved copy.
 */
sealed class SaveState {
    object Idle : SaveState()
    object Saving : SaveState()
    data class Saved(val file: File) : SaveState()
}
