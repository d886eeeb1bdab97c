package cosplay.ai.share.main

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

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
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.takeIf { uri ->
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } == true
            }
        } catch (e: Exception) {
            null
        }
        saveResult.postValue(uri?.toString())
        return uri?.toString()
    }
}
