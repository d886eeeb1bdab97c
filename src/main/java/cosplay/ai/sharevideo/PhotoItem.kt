package cosplay.ai.sharevideo

import android.graphics.Bitmap
import cosplay.ai.videomaker.gles.transition.GlTransition

/** A picture file of the slideshow. */
data class PhotoEntry(val path: String)

/**
 * One slide: its picture, the transition that leads out of it and how long it shows (ms).
 * [bitmap] holds the decoded picture once loaded.
 */
class PhotoItem(
    val entry: PhotoEntry,
    var transition: GlTransition,
    var duration: Long,
    var bitmap: Bitmap? = null
)

/** A decoded slide ready for the composer. */
class PhotoBitmap(
    val bitmap: Bitmap?,
    val transition: GlTransition,
    val duration: Long
)
