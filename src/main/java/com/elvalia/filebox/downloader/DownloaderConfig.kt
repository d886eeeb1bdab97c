package com.elvalia.filebox.downloader

/**
 * bufferSize is the number of bytes read per step, one Progress event each.
 */
data class DownloaderConfig(val bufferSize: Int)
