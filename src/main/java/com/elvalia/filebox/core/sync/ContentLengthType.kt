/*
 * UNKNOWN is the only constant; its stored number is in lengthValue.
 */
package com.elvalia.filebox.core.sync

/**
 * A server that sends no Content-Length gives -1, which is stored as the record's length.
 */
enum class ContentLengthType(val lengthValue: Long) {
    UNKNOWN(-1L)
}
