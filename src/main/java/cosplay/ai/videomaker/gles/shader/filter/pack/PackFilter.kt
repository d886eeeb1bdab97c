/*
 * Keeps a slide's adjustment values and builds a ColorMatrix from three of them; the other seven
 * fields are only carried along here.
 */
package cosplay.ai.videomaker.gles.shader.filter.pack

import android.graphics.ColorMatrix

/**
 * The video maker's picture adjustments, each from -100 to 100 with 0 leaving the picture as it
 * is; [toneCurve] picks a tone curve (0: none).
 */
data class PackFilter(
    val brightness: Int = 0,
    val contrast: Int = 0,
    val saturation: Int = 0,
    val exposure: Int = 0,
    val temperature: Int = 0,
    val tint: Int = 0,
    val highlights: Int = 0,
    val shadows: Int = 0,
    val vignette: Int = 0,
    val toneCurve: Int = 0,
) {

    /** Brightness, contrast and saturation as a colour matrix, for a preview of the filter. */
    fun colorMatrix(): ColorMatrix {
        // Saturation -100 yields 0, a greyscale matrix; 100 yields 2.
        val matrix = ColorMatrix().apply { setSaturation(1f + saturation / 100f) }
        val scale = 1f + contrast / 100f
        // Contrast scales around mid-grey; brightness shifts every channel.
        val offset = 127.5f * (1f - scale) + brightness * 2.55f
        // postConcat runs this matrix after the saturation one. For example, contrast 50 and
        // brightness 0 give scale 1.5 and offset -63.75, so a channel at 127.5 stays 127.5 while
        // 200 becomes 236.25.
        matrix.postConcat(
            ColorMatrix(
                floatArrayOf(
                    scale, 0f, 0f, 0f, offset,
                    0f, scale, 0f, 0f, offset,
                    0f, 0f, scale, 0f, offset,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        )
        return matrix
    }
}
