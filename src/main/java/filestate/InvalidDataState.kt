/*
 * Bundles three lists into one value: external files, cache files and file records.
 */
package filestate

import com.elvalia.filebox.core.FileRecord
import java.io.File

data class InvalidDataState(
    val invalidExternalFiles: List<File>,
    val invalidCacheFiles: List<File>,
    val invalidRecords: List<FileRecord>
)
