package media

import android.net.Uri

/**
 * One media folder of the device: its name and the uri of the picture shown as its preview.
 */
data class FolderItem(
    val name: String,
    val previewUri: Uri?
)
