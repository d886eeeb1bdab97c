/*
 * Serializable data class carrying an optional image file ID and correlation ID, both null unless
 * given.
 */
package eraser.processing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.eraser.datasource.local.processing.model.EraserProcessingData")
data class EraserProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null
) {
    companion object Companion
}
