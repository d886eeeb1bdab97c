/*
 * Copies the content behind a uri into cacheDir/selected_images/<imageId>.jpg and returns that
 * file's absolute path, so a later pick with the same id overwrites the earlier copy.
 */
package cosplay.ai.core.extensions

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Copies a picked picture into the app's cache, so the steps work on a file of their own.
 */
object ImageUriSaver {

    /** The copy's path, or null when the picture can't be read. */
    fun save(context: Context, uri: Uri, imageId: Int): String? {
        return try {
            val dir = File(context.cacheDir, "selected_images").apply { mkdirs() }
            val file = File(dir, "$imageId.jpg")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
