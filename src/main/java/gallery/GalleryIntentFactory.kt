/*
 * Builds an ACTION_GET_CONTENT intent for picking media: the media type sets a broad type pattern
 * and an exact MIME list, the selection type sets whether several items may be picked, and the
 * selection app can pin the intent to the Google Photos package.
 */
package gallery

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

object GalleryIntentFactory {

    /**
     * JvmStatic lets Java callers call createIntent on the class without INSTANCE.
     */
    @JvmStatic
    fun createIntent(
        mediaType: GalleryMediaType,
        selectionType: GallerySelectionType,
        selectionApp: GallerySelectionApp
    ): Intent {
        val intent = Intent()

        when (mediaType) {
            GalleryMediaType.ALL -> {
                val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp", "video/mp4")

                // The broad pattern goes to setType, while EXTRA_MIME_TYPES narrows the choice to
                // the listed formats.
                intent.type = "image/*, video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                // Only a Multiple selection type yields true; any other selection type allows a
                // single item.
                intent.putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    selectionType is GallerySelectionType.Multiple
                )
            }

            GalleryMediaType.IMAGE -> {
                val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp")

                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intent.putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    selectionType is GallerySelectionType.Multiple
                )
            }

            GalleryMediaType.VIDEO -> {
                val mimeTypes = arrayOf("video/mp4")

                intent.type = "video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intent.putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    selectionType is GallerySelectionType.Multiple
                )
            }
        }

        when (selectionApp) {
            GallerySelectionApp.GooglePhotosApp -> {
                // With the package set, only that app can handle the intent; NativeApp leaves the
                // package unset.
                intent.setPackage("com.google.android.apps.photos")
            }

            GallerySelectionApp.NativeApp -> {
                /* do nothing */
            }
        }

        return intent
    }
}
