package storage

import android.content.Context

import java.io.File
import java.io.FileNotFoundException

/**
 * Provides directory for scoped storage.
 */
class ExternalDirectoryProvider(private val appContext: Context) : DirectoryProvider {

    override fun getFolder(folderName: String): File {
        // Falls back from external files dir to internal files dir, then cache dir; throws only if
        // all are null.
        val baseDirectory: File = appContext.getExternalFilesDir(null)
            ?: appContext.filesDir // if external storage is not accessible at the moment
            ?: appContext.cacheDir // if phone storage is not provided for any reason
            ?: throw FileNotFoundException("Can not access external files.") // No file directory in your app

        val targetFolder = File(baseDirectory, folderName) // create new folder inside base directory
        // The mkdirs result is not checked, so callers may receive a folder that does not exist.
        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        return targetFolder
    }
}
