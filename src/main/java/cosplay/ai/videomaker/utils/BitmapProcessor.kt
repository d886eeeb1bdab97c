/*
 * Groups slide-picture helpers: a placement enum, and a decoder that returns null for a path that
 * is not a regular file before BitmapFactory is ever called.
 */
package cosplay.ai.videomaker.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Bitmap helpers of the slideshow maker.
 */
object BitmapProcessor {

    /** How a slide's picture is placed in the output frame. */
    enum class CropType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    object BitmapCodec {
        /** Decodes the file at [path]; null when it is missing or not an image. */
        fun decode(path: String): Bitmap? =
            if (File(path).isFile) BitmapFactory.decodeFile(path) else null
    }
}
