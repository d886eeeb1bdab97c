/*
 * Picks a base directory for the DirectoryType and returns a FileController on its filebox
 * subdirectory, which mkdirs creates if needed.
 */
package filecontroller

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import java.io.File

object FileControllerFactory {
    fun create(context: Context, directoryType: DirectoryType): FileController {
        val base = when (directoryType) {
            DirectoryType.CACHE -> context.cacheDir
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // filesDir is used instead.
            DirectoryType.EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
        }
        val directory = File(base, "filebox")
        directory.mkdirs()
        return FileController(directory)
    }
}
