/*
 * Extension that treats a Uri as an image when its lowercased path ends with the JPG, JPEG or PNG
 * extension, or its path contains "image". A null path gives false.
 */
package image.check

import android.net.Uri
import com.elvalia.gallerylib.data.common.extensions.FileExtension

fun Uri.isImageUri(): Boolean {
    return path?.lowercase()?.endsWith(FileExtension.JPG.extensionName) == true
            || path?.lowercase()?.endsWith(FileExtension.JPEG.extensionName) == true
            || path?.lowercase()?.endsWith(FileExtension.PNG.extensionName) == true
            || path?.contains("image") ?: false
}
