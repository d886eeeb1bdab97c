/*
 * Writes a bitmap to a new JPEG file and reports progress as a cold flow. It emits one LOADING
 * value, then either one SUCCESS with the path or one ERROR with a null path.
 */
package cosplay.ai.share.saver

import android.graphics.Bitmap
import app.result2.StatusResult
import cosplay.ai.share.Status
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.UUID

/** A picture to save; [quality] is the JPEG quality in tens (0 to 10). */
class SaveRequest(val bitmap: Bitmap, val quality: Int)

/** Where a saved picture was written; null when nothing was. */
class SaveResult(val path: String?)

/** Saves the share screens' pictures as JPEG files in [directory]. */
class ImageSaver(val directory: File)

/**
 * Saves the request's picture: LOADING first, then SUCCESS with the file's path, or ERROR when the
 * picture is recycled or can't be written.
 */
fun ImageSaver.saveFlow(request: SaveRequest): Flow<StatusResult<SaveResult>> = flow {
    emit(StatusResult(Status.LOADING, null))
    val file = File(directory, "${UUID.randomUUID()}.jpg")
    /**
     * The && short-circuits, so a recycled bitmap never creates a directory or a file and goes
     * straight to ERROR. Any exception while writing also counts as a failure.
     */
    val written = !request.bitmap.isRecycled && try {
        directory.mkdirs()
        // Quality in tens is scaled to 0-100: 9 becomes 90, and 12 becomes 120, which is clamped
        // to 100.
        file.outputStream().use { request.bitmap.compress(Bitmap.CompressFormat.JPEG, (request.quality * 10).coerceIn(0, 100), it) }
    } catch (e: Exception) {
        false
    }
    emit(if (written) StatusResult(Status.SUCCESS, SaveResult(file.path)) else StatusResult(Status.ERROR, SaveResult(null)))
}
