/*
 * Decodes an image from a web address, a file URL or a plain path in two passes: a bounds-only
 * read, then a sampled decode. Each pass opens its own stream, because the first pass consumes it.
 */
package hi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.InputStream
import java.net.URL

/**
 * Loads an image from a web address or a file path, decoded down so that its longer side is
 * about [maxSize] pixels (whole power-of-two steps).
 */
object BitmapLoader {

    class Loaded(val bitmap: Bitmap?, val width: Int, val height: Int)

    fun load(maxSize: Int, url: String?): Loaded {
        if (url.isNullOrEmpty()) return Loaded(null, 0, 0)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(url).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return Loaded(null, 0, 0)
        var sample = 1
        /**
         * Doubles the sample while halving once more still leaves the longer side at least
         * maxSize. For 4000 px and maxSize 1000, both 2000 and 1000 qualify, so the sample is 4
         * and the longer side becomes 1000 px.
         */
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = open(url).use { BitmapFactory.decodeStream(it, null, options) }
        return Loaded(bitmap, bounds.outWidth, bounds.outHeight)
    }

    private fun open(url: String): InputStream =
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            URL(url).openStream()
        } else {
            File(url).inputStream()
        }
}
