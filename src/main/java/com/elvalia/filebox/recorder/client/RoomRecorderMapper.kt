/*
 * Converts a stored RecordEntity into the shared FileRecord model by copying each field in
 * constructor order. The mapping is one-way; RoomRecorder.create builds the reverse mapping
 * inline.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileRecord

/**
 * Maps between recorder model and unified model
 *
 */
class RoomRecorderMapper {

    /**
     * Transform recorder model -> unified model
     */
    fun toFileRecord(mappedRecord: RecordEntity): FileRecord {
        return FileRecord(
            mappedRecord.url,
            mappedRecord.fileName,
            mappedRecord.encodedFileName,
            mappedRecord.fileExtension,
            mappedRecord.filePath,
            mappedRecord.createdAt,
            mappedRecord.lastReadAt,
            mappedRecord.etag,
            mappedRecord.fileTotalLength
        )
    }
}
