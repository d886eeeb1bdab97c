/*
 * Checks how FileInfoParser derives a file's name, extension and id from a URL. Name and extension
 * are split at the last dot of the last path segment, and the id is the URL's md5; a segment with
 * no dot falls back to the hash as the name and "unknown" as the extension.
 */
package effects

import file.naming.FileInfoParser
import file.naming.md5
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileInfoParserTest {

    @Test
    fun fileIsNamedAfterTheLastSegmentOfItsUrl() {
        // "pic.final.jpg" is split at its last dot into "pic.final" and ".jpg".
        val url = "https://cdn.example/a/b/pic.final.jpg"
        val info = FileInfoParser().parseFileInfo(url)
        assertEquals("pic.final", info.fileName)
        assertEquals(".jpg", info.extension.value)
        assertEquals(url.md5(), info.id)
        assertEquals(url, info.url)
    }

    @Test
    fun nameWithoutDotFallsBackToTheUrlHashAndAnUnknownExtension() {
        val url = "https://cdn.example/a/b/picture"
        val info = FileInfoParser().parseFileInfo(url)
        assertEquals(url.md5(), info.fileName)
        // 32 characters, the hex length of an md5 digest.
        assertEquals(32, info.id.length)
        assertEquals("unknown", info.extension.value)
    }
}
