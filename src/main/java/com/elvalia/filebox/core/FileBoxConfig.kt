package com.elvalia.filebox.core

/**
 * timeoutMillis bounds connecting and each read of a download; directoryType is where files go.
 */
data class FileBoxConfig(
    val timeoutMillis: Long,
    val directoryType: DirectoryType
)
