/*
 * Checks the intents GalleryIntentFactory builds for picking media in another app. The media type
 * sets the MIME type, the selection type sets whether several items may be picked, and the chosen
 * app decides whether the intent is pinned to one package.
 */
package gallery

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryIntentFactoryTest {

    @Test
    fun multipleImagesFromGooglePhotos() {
        val intent = GalleryIntentFactory.createIntent(
            GalleryMediaType.IMAGE,
            GallerySelectionType.Multiple(1, 10, emptyList(), false),
            GallerySelectionApp.GooglePhotosApp
        )
        assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
        assertEquals("image/*", intent.type)
        assertArrayEquals(
            arrayOf("image/jpeg", "image/png", "image/webp"),
            intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)
        )
        // A Multiple selection, here from 1 to 10, turns on EXTRA_ALLOW_MULTIPLE.
        assertEquals(true, intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // The GooglePhotosApp choice pins the intent to a single package.
        assertEquals("com.google.android.apps.photos", intent.`package`)
    }

    @Test
    fun singleVideoFromAnyApp() {
        val intent = GalleryIntentFactory.createIntent(
            GalleryMediaType.VIDEO,
            GallerySelectionType.Single(selectionScreenVisualsEnabled = true),
            GallerySelectionApp.NativeApp
        )
        assertEquals("video/*", intent.type)
        // The default passed is true, so this passes only if the extra is present and set to false
        // for a Single selection.
        assertEquals(false, intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        // NativeApp leaves the package unset, so the system may offer any app that handles the
        // intent.
        assertNull(intent.`package`)
    }
}
