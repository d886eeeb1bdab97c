package com.elvalia.gallerylib.ui

/**
 * State of the gallery screen: [isGalleryShown] is true while the album list is open.
 */
data class GalleryViewState(val isGalleryShown: Boolean)
