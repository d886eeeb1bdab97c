/*
 * Builds the sync plan: which records lack a long enough file, and which external or cache files
 * lack a matching record or are too short for it.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.FileRecord
import filestate.InvalidDataState
import io.reactivex.functions.Function3
import java.io.File

// STEP 3.8: combine to get sync plan
class SyncPlanCombiner :
    Function3<List<FileRecord>, List<File>, List<File>, InvalidDataState> {
    override fun apply(
        recordsFetchedFromRecorder: List<FileRecord>,
        filesFetchedFromExternalStorage: List<File>,
        filesFetchedFromCacheStorage: List<File>
    ): InvalidDataState {

        // Cache files go in first, so an external file with the same absolute path replaces it in
        // the map.
        val allFiles = arrayListOf<File>()
        allFiles.addAll(filesFetchedFromCacheStorage)
        allFiles.addAll(filesFetchedFromExternalStorage)
        val fileMap = HashMap<String, File>()
        for (file in allFiles) {
            fileMap[file.absolutePath] = file
        }

        val invalidRecords = arrayListOf<FileRecord>()
        for (record in recordsFetchedFromRecorder) {
            val file = fileMap[record.originalFilePath]
            if (file == null) {
                invalidRecords.add(record)
                continue
            }

            // Records whose length is the UNKNOWN marker skip the length check and stay valid.
            if (record.fileTotalLength == ContentLengthType.UNKNOWN.lengthValue) continue
            // For example, a record expecting 1000 bytes whose file has 600 is invalid, while a
            // file of 1000 or more passes.
            if (file.length() < record.fileTotalLength) {
                invalidRecords.add(record)
            }
        }

        // Each directory is checked on its own against all records.
        val invalidExternalFiles = UnsyncedFileFilter.filterUnsynced(
            recordsFetchedFromRecorder,
            filesFetchedFromExternalStorage
        )

        val invalidCacheFiles = UnsyncedFileFilter.filterUnsynced(
            recordsFetchedFromRecorder,
            filesFetchedFromCacheStorage
        )

        return InvalidDataState(
            invalidExternalFiles,
            invalidCacheFiles,
            invalidRecords
        )
    }
}
