package cosplay.ai.sharevideo.sticker

import android.graphics.PointF
import android.graphics.Typeface

/** A text sticker drawn over a slide: its text, look, place, scale and rotation (degrees). */
data class QuoteState(
    val text: String,
    val textSize: Float,
    val color: Int,
    val typeface: Typeface?,
    val position: PointF,
    val scale: Float,
    val rotation: Float
)
