package bitmaploader

/**
 * A picture file to decode, scaled down so that its longer side is at most maxSize pixels.
 */
data class BitmapLoadRequest(
    val path: String,
    val maxSize: Int
)
