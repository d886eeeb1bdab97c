/*
 * Returns a ProcessingData built with two nulls, ignoring the ProcessingData it is given.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing

import ed.ProcessingData

internal class ResetProcessingData : suspend (ProcessingData) -> ProcessingData {

    override suspend fun invoke(processingData: ProcessingData): ProcessingData {
        return ProcessingData(null, null)
    }
}
