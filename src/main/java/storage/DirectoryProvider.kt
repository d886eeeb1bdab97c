/*
 * Maps a folder name to a File; implementations decide where it lives.
 */
package storage

import java.io.File

interface DirectoryProvider {
    fun getFolder(folderName: String): File
}
