/*
 * Works only on regular files directly inside directory, never on subdirectories or their
 * contents.
 */
package filecontroller

import java.io.File

/**
 * Lists and deletes the files of one file box directory.
 */
class FileController(val directory: File) {
    fun listFiles(): List<File> {
        // listFiles returns null when directory is missing, not a directory or unreadable, and
        // that becomes an empty list.
        return directory.listFiles()?.filter { it.isFile } ?: emptyList()
    }

    fun deleteFiles(files: List<File>) {
        for (file in files) {
            deleteFile(file)
        }
    }

    fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }
}
