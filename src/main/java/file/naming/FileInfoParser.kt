/*
 * Splits a URL's last path segment into name and extension. The id is always the URL's MD5, which
 * also becomes the name when that segment has no dot; in that case the extension is "unknown".
 */
package file.naming

import com.elvalia.filebox.core.k_2
import com.elvalia.filebox.core.m_2

class FileInfoParser {

    fun parseFileInfo(url: String): m_2 {
        val fileName = try {
            val fileNameWithExtension = url.substring(url.lastIndexOf("/") + 1)
            // For ".../photo.jpg" this gives "photo" and ".jpg". Without a dot, lastIndexOf
            // returns -1, so substring throws and the catch takes over.
            fileNameWithExtension.substring(startIndex = 0, endIndex = fileNameWithExtension.lastIndexOf("."))
        } catch (exception: Exception) {
            url.md5()
        }

        val id = url.md5()

        val extension = try {
            val fileNameWithExtension = url.substring(url.lastIndexOf("/") + 1)
            val extension = fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf("."))
            k_2(extension)
        } catch (exception: Exception) {
            k_2("unknown")
        }

        return m_2(
            fileName,
            id,
            extension,
            url
        )
    }
}
