package app.assets

import android.app.Application

/**
 * Class to read assets
 */
class AssetReader(val app: Application) {
    /**
     * Returns the bytes of upload_completed.json from assets
     */
    fun readUploadCompleted(): ByteArray {
        // The asset is opened anew on each call, so every caller receives its own byte array.
        val inputStream = app.assets.open("upload_completed.json")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return buffer
    }
}
