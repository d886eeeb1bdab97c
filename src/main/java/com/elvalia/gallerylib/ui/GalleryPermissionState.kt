/*
 * Four states, running from full access through partial access to denied and permanently denied.
 */
package com.elvalia.gallerylib.ui

/**
 * State of the media-read permission; PARTIAL_GRANTED is the user-selected-photos access.
 */
enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
