package processing

import ed.ProcessingData

/**
 * Gives the image and correlation id of the AI filter run in progress.
 */
interface ProcessingDataSource {
    suspend fun getProcessingData(): ProcessingData
}
