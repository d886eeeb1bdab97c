/*
 * Saves, fetches and shares pictures for the share screens. saveBitmap writes a JPEG through
 * MediaStore and posts its uri, or null, to saveResult. saveImagef downloads a picture into the
 * bitmap field and only then posts to saveState, so getBitmap sees the picture once that value
 * arrives. Posting lets both methods run on background threads.
 */
package cosplay.ai.share.main

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.net.URL

/**
 * Saves pictures into the device's Pictures collection; [saveResult] gets each saved uri, or null
 * when saving failed.
 */
class BitmapViewModel(application: Application) : AndroidViewModel(application) {

    val saveResult = MutableLiveData<String?>()

    /** Writes [bitmap] as a JPEG and returns its content uri, or null. Runs on the calling thread. */
    fun saveBitmap(bitmap: Bitmap): String? {
        val resolver = getApplication<Application>().contentResolver
        val values = ContentValues().apply {
            // Named by the current time in milliseconds, so two saves in the same millisecond get
            // the same name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android 10 (Q); older versions get no folder set
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = try {
            // The uri is kept only when the stream opened and compress returned true; a failed
            // write or any exception gives null.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.takeIf { uri ->
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } == true
            }
        } catch (e: Exception) {
            null
        }
        saveResult.postValue(uri?.toString())
        return uri?.toString()
    }

    /** Set each time a picture to save has been fetched; the value tells a 4K save. */
    val saveState = MutableLiveData<Boolean>()

    private var bitmap: Bitmap? = null

    /** The last picture fetched for saving. */
    fun getBitmap(): Bitmap? = bitmap

    /** Fetches the picture at [url] for saving; blocks, so callers run it off the main thread. */
    fun saveImagef(url: String, save3: Boolean = false) {
        // decodeStream returns null for data it cannot decode, and that null becomes the stored
        // bitmap.
        bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        saveState.postValue(save3)
    }

    /** Hands the picture's url to the share sheet. */
    fun shareImagef(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        getApplication<Application>().startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Deletes the temporary copies kept for the pack type [packType]. */
    fun removeTempFiles(packType: String?, context: Context) {
        // A null packType falls back to the "share" folder in the cache directory.
        File(context.cacheDir, packType ?: "share").deleteRecursively()
    }
}
