/*
 * Copies the source into the public Movies directory, through MediaStore on API 29 and later and
 * by direct file copy before that; both branches return the Movies path under the source's name.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies a downloaded video into the shared Movies collection, where the gallery apps see it.
 */
class SaveToExternalController(private val context: Context) {

    fun saveVideo(source: File): File {
        val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), source.name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, source.name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
            val resolver = context.contentResolver
            // A null insert throws IllegalStateException naming the file.
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IllegalStateException("MediaStore refused ${source.name}")
            // Streams the source into the new entry; use closes both streams.
            resolver.openOutputStream(uri)!!.use { out -> source.inputStream().use { it.copyTo(out) } }
        } else {
            target.parentFile?.mkdirs()
            // overwrite = true replaces an existing file of the same name.
            source.copyTo(target, overwrite = true)
        }
        return target
    }
}
