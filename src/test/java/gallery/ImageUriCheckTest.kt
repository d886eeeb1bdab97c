/*
 * Checks the isImageUri extension on Uri. A URI counts as an image by its file extension in any
 * case, or by a lowercase "images" segment in its path.
 */
package gallery

import android.net.Uri
import image.check.isImageUri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageUriCheckTest {

    @Test
    fun picturesAreKnownByExtensionOrByImageInThePath() {
        // The uppercase .JPG passes, so the extension test ignores case.
        assertTrue(Uri.parse("file:///sdcard/DCIM/IMG_1.JPG").isImageUri())
        assertTrue(Uri.parse("file:///sdcard/a.jpeg").isImageUri())
        assertTrue(Uri.parse("content://media/external/images/media/5").isImageUri())
        assertFalse(Uri.parse("file:///sdcard/clip.mp4").isImageUri())
    }

    @Test
    fun imageInThePathCountsOnlyInLowerCaseAndNoPathIsNoImage() {
        assertFalse(Uri.parse("content://media/external/Images/5").isImageUri())
        // A mailto URI is opaque and has no path, and it is reported as not an image.
        assertFalse(Uri.parse("mailto:someone").isImageUri())
    }
}
