/*
 * Checks how PhotoItemMapper turns slideshow items into pairs of path and frame. Order is kept,
 * and each frame holds the decoded bitmap with the item's own transition and duration. An
 * unreadable path gives a null bitmap rather than an error.
 */
package effects

import android.graphics.Bitmap
import cosplay.ai.aieffects.share.viewpager.PhotoItemMapper
import cosplay.ai.sharevideo.PhotoEntry
import cosplay.ai.sharevideo.PhotoItem
import cosplay.ai.videomaker.gles.transition.FadeTransition
import cosplay.ai.videomaker.gles.transition.HoldTransition
import cosplay.ai.videomaker.gles.transition.SlideTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlideshowItemsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun slidesAreDecodedInOrderKeepingTheirTransitionAndDuration() {
        val picture = folder.newFile("original.png")
        // An 8x6 PNG, so the decoded width can be checked against 8.
        picture.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A path inside the temp folder that is never written, so decoding finds no file.
        val missing = folder.root.resolve("gone.png").path
        val fade = FadeTransition()
        val slide = SlideTransition()
        // The picture with a fade, the missing file with a slide, then the picture again with a
        // hold of 0 and a duration of 0.
        val items = listOf(
            PhotoItem(PhotoEntry(picture.path), fade, 3_000),
            PhotoItem(PhotoEntry(missing), slide, 3_000),
            PhotoItem(PhotoEntry(picture.path), HoldTransition(0), 0)
        )

        val mapped = PhotoItemMapper(items)

        assertEquals(listOf(picture.path, missing, picture.path), mapped.map { it.first })
        assertEquals(8, mapped[0].second.bitmap!!.width)
        // Checked with assertSame: the mapper passes the given transition objects on rather than
        // new ones.
        assertSame(fade, mapped[0].second.transition)
        // The missing file keeps its place and its transition but has no bitmap.
        assertNull(mapped[1].second.bitmap)
        assertSame(slide, mapped[1].second.transition)
        assertNotNull(mapped[2].second.bitmap)
        // The zero-length last item keeps 0 for both its own duration and its transition's.
        assertEquals(0L, mapped[2].second.duration)
        assertEquals(0L, mapped[2].second.transition.duration)
    }
}
