package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.FileRecord

/**
 * Every event carries the record as it stood when emitted; Failed carries the cause.
 */
sealed class DownloadEvent(open val record: FileRecord) {

    /**
     * Started event of Download process
     */
    class Started(override val record: FileRecord) : DownloadEvent(record)

    /**
     * Progress event of Download process
     */
    class Progress(
        override val record: FileRecord,
        val downloadedLength: Long,
        val totalLength: Long
    ) : DownloadEvent(record)

    /**
     * Failed event of Download process[record]
     */
    class Failed(override val record: FileRecord, val error: Throwable) :
        DownloadEvent(record)

    /**
     * Completed event of Download process
     */
    class Completed(
        override val record: FileRecord,
        etag: String
    ) : DownloadEvent(record)

}
