package ed

/**
 * The image and the generation an AI filter run works on; both are null when nothing is running.
 */
data class ProcessingData(val imageFileId: String?, val correlationId: String?)
