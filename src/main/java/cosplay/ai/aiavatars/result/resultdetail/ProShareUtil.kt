/*
 * Writes bitmaps into the public Pictures folder and detects HarmonyOS by reflection. Both helpers
 * return a fallback, null or false, instead of throwing.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

/** Saving a result picture into the shared Pictures folder. */
object ProShareUtil {

    /**
     * Writes [bitmap] into Pictures, as PNG for a 4K copy ([save3]) and JPEG otherwise; gives its
     * path, or null when it could not be written.
     */
    fun saveBitmapImage(bitmap: Bitmap, save3: Boolean): String? {
        return try {
            val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws and the catch returns null.
            folder.mkdirs()
            // The file is named by the current epoch milliseconds, plus .png or .jpg.
            val file = File(folder, "${System.currentTimeMillis()}${if (save3) ".png" else ".jpg"}")
            val written = FileOutputStream(file).use {
                // The quality of 95 only affects JPEG, because PNG is lossless and ignores it. use
                // closes the stream even if compress throws.
                bitmap.compress(if (save3) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 95, it)
            }
            // When compress returns false the result is null.
            if (written) file.absolutePath else null
        } catch (e: Exception) {
            // Any exception, such as the file failing to open, also gives null.
            null
        }
    }

    /** Whether the device runs HarmonyOS, whose gallery keeps the temporary copies. */
    fun isHarmony(): Boolean = try {
        // On devices without this class, Class.forName throws and the catch returns false.
        // Catching Throwable also covers linkage errors raised by reflection.
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx) as? String, ignoreCase = true)
    } catch (e: Throwable) {
        false
    }
}
