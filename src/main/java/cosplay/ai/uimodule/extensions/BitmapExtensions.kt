/*
 * Returns a mutable ARGB_8888 copy and leaves the source untouched. The mark keeps its aspect
 * ratio and is inset by a fortieth of the width: a 1080x1350 picture with a 400x200 mark gets a
 * 270x135 mark drawn at (783, 1188).
 */
package cosplay.ai.uimodule.extensions

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * A copy of this bitmap with [watermark] drawn in its bottom-right corner, scaled to a quarter of
 * the width.
 */
fun Bitmap.addWatermark(watermark: Bitmap): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    val markWidth = width / 4
    val markHeight = markWidth * watermark.height / watermark.width
    val margin = width / 40
    val scaled = Bitmap.createScaledBitmap(watermark, markWidth, markHeight.coerceAtLeast(1), true)
    Canvas(result).drawBitmap(scaled, (width - markWidth - margin).toFloat(), (height - markHeight - margin).toFloat(), null)
    return result
}
