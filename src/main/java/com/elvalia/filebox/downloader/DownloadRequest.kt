/*
 * Wraps the FileRecord whose URL a download fetches and saves.
 */
package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.FileRecord

data class DownloadRequest(
    val record: FileRecord
)
