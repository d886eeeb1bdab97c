/*
 * Treats both full and partial grants as allowing gallery access.
 */
package com.elvalia.gallerylib.ui

fun GalleryPermissionState.isPermissionUsable(): Boolean =
  this == GalleryPermissionState.GRANTED ||
      this == GalleryPermissionState.PARTIAL_GRANTED
