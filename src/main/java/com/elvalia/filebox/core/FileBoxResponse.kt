/*
 * Started, Downloading, Complete and Error all carry the FileRecord. The first two pass isLoading
 * as true and the last two as false, so callers can branch on isLoading alone.
 */
package com.elvalia.filebox.core

/**
 * The state of one file box request; isLoading holds until the file is complete or failed.
 */
sealed class FileBoxResponse(val record: FileRecord, val isLoading: Boolean) {
    class Started(record: FileRecord) : FileBoxResponse(record, true)

    class Downloading(
        record: FileRecord,
        val downloadedLength: Long,
        val totalLength: Long
    ) : FileBoxResponse(record, true)

    class Complete(record: FileRecord) : FileBoxResponse(record, false)

    class Error(record: FileRecord, val error: Throwable) : FileBoxResponse(record, false)
}
