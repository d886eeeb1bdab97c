/*
 * GalleryFragment reads one back from the picker's fragment result and passes it to
 * GalleryIntentFactory.createIntent to build the pick intent.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * App that answers a gallery request: Google Photos only, or any app handling the content type.
 * Handed back in a fragment-result bundle, so it is parcelable.
 */
sealed class GallerySelectionApp : Parcelable {

    @Parcelize
    object GooglePhotosApp : GallerySelectionApp()

    @Parcelize
    object NativeApp : GallerySelectionApp()
}
