/*
 * GalleryFragment passes IMAGE when it builds its pick intent.
 */
package com.elvalia.gallerylib.data.common.model

/**
 * Kind of media a gallery request lists.
 */
enum class GalleryMediaType {
    ALL,
    IMAGE,
    VIDEO
}
