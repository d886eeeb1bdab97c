/*
 * Only lastReadAt, etag and fileTotalLength can change in place, and equals and hashCode both
 * include them.
 */
package com.elvalia.filebox.core

import java.util.Date

/**
 * A downloaded file as the file box keeps it: where it came from, where it lies, and its cache
 * validators.
 */
data class FileRecord(
    val url: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    val originalFilePath: String,
    val creationDate: Long,
    var lastReadAt: Long,
    var etag: String,
    var fileTotalLength: Long
) {
    fun updateLastReadAt() {
        // Stores the current time in milliseconds since the epoch.
        lastReadAt = Date().time
    }
}
