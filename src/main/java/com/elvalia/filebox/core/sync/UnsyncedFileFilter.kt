/*
 * Returns the files that no record names by path, or that are shorter than their record's known
 * length.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.FileRecord
import java.io.File

// STEP 3.9: filter files that have no matching record or are shorter than the recorded length
object UnsyncedFileFilter {
    fun filterUnsynced(
        records: List<FileRecord>,
        files: List<File>
    ): ArrayList<File> {

        // If two records share a path, the later one is used.
        val recordMap = HashMap<String, FileRecord>()
        for (record in records) {
            recordMap[record.originalFilePath] = record
        }

        val ret = arrayListOf<File>()
        for (file in files) {
            val record = recordMap[file.absolutePath]
            if (record == null) {
                ret.add(file)
                continue
            }

            // An UNKNOWN length keeps the file whenever a record exists for it.
            if (record.fileTotalLength == ContentLengthType.UNKNOWN.lengthValue) continue
            if (file.length() < record.fileTotalLength) {
                ret.add(file)
            }
        }

        return ret
    }
}
