/*
 * Ignores the ProcessingData it is given and returns a new one built from the image file id and
 * correlation ID it was constructed with.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing

import ed.ProcessingData

internal class SetProcessingData(
    private val imageFileId: String,
    private val correlationID: String
) : suspend (ProcessingData) -> ProcessingData {

    override suspend fun invoke(processingData: ProcessingData): ProcessingData {
        return ProcessingData(imageFileId, correlationID)
    }
}
