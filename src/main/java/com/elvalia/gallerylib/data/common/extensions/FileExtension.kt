/*
 * Each extensionName includes the dot, so it can follow a base name directly.
 */
package com.elvalia.gallerylib.data.common.extensions

/** Image file extensions the gallery recognises, with their leading dot. */
enum class FileExtension(val extensionName: String) {
    JPG(".jpg"),
    JPEG(".jpeg"),
    PNG(".png")
}
