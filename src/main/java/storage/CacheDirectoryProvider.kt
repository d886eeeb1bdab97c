/*
 * Returns the named subfolder of the app's cache directory, first creating it and any missing
 * parents if it does not exist.
 */
package storage

import android.content.Context

import java.io.File

class CacheDirectoryProvider(private val appContext: Context) : DirectoryProvider {
    override fun getFolder(folderName: String): File {
        val directoryInsideInternalDirectory = File(appContext.cacheDir, folderName)
        if (!directoryInsideInternalDirectory.exists()) {
            directoryInsideInternalDirectory.mkdirs()
        }

        return directoryInsideInternalDirectory
    }
}
