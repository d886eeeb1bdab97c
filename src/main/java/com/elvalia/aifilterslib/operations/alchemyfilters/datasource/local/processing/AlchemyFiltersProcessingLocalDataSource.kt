/*
 * Holds the state of the current filter run: a state flow of ProcessingData whose writes are
 * guarded by a mutex.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing

import ed.ProcessingData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import processing.ProcessingDataSource

/**
 * Keeps the image and correlation id of the filter run in progress; each change is a transform
 * of the last value.
 */
class AlchemyFiltersProcessingLocalDataSource : ProcessingDataSource {
    private val processingData = MutableStateFlow(ProcessingData(null, null))
    /**
     * Serializes updates, so two transforms never start from the same old value and lose one
     * change. Reads do not take the lock.
     */
    private val mutex = Mutex()

    /**
     * The transform runs while the lock is held. It must not call update itself, because Mutex is
     * not reentrant and would deadlock.
     */
    private suspend fun update(transform: suspend (ProcessingData) -> ProcessingData) =
        mutex.withLock { processingData.value = transform(processingData.value) }

    /**
     * Returns the latest value without waiting for an update in progress.
     */
    suspend fun lastProcessingData(): ProcessingData = processingData.value

    override suspend fun getProcessingData(): ProcessingData = lastProcessingData()

    suspend fun startProcessing(imageFileId: String, correlationId: String) =
        update(SetProcessingData(imageFileId, correlationId))
}
