/*
 * Keeps everything in picture pixels and maps it to the screen only when drawing, through a matrix
 * that fits the picture centred in the view. Setting the picture, the faces' square or the ratio
 * rebuilds the frame and discards any drag; setting the face list only redraws. A drag moves the
 * frame without resizing it, converting finger movement back to picture pixels with the last drawn
 * scale.
 */
package cosplay.ai.facecrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cosplay.ai.facecrop.model.AspectRatio

/**
 * Shows a picture fitted to the view with the faces found on it and a crop frame of the chosen
 * ratio, which the user drags over the picture. The frame starts on the square around the faces
 * (the picture's centre without one); [cropRect] is the frame in the picture's pixels.
 */
class FaceCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var faceList: List<RectF> = emptyList()
    private var faceRect: RectF? = null
    private var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE

    /** The frame in the picture's pixels; null without a picture. */
    var cropRect: RectF? = null
        private set

    /**
     * Rebuilt on each draw from the view's current size, so touch handling reads the scale of the
     * last frame drawn.
     */
    private val imageMatrix = Matrix()
    private val facePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.YELLOW; strokeWidth = 3f }
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 4f }
    private val shadePaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    /**
     * Last touch position in view pixels; each move measures its delta from here.
     */
    private var lastX = 0f
    private var lastY = 0f

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        resetFrame()
    }

    fun setFaceList(faces: List<RectF>) {
        faceList = faces
        invalidate()
    }

    fun setFaceRect(rect: RectF?) {
        faceRect = rect
        resetFrame()
    }

    fun setAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        resetFrame()
    }

    /** The largest frame of the ratio that fits the picture, centred on the faces. */
    private fun resetFrame() {
        val source = bitmap ?: return
        val width = source.width.toFloat()
        val height = source.height.toFloat()
        val centre = faceRect ?: RectF(0f, 0f, width, height)
        var frameWidth = faceRect?.width() ?: width
        var frameHeight = faceRect?.height() ?: height
        // Ratio frames: 16:9 on a 1000x2000 picture gives width min(1000, 2000 x 1.78) = 1000 and
        // height 562.5; centred on faces at y 300, top is 300 - 281.25 = 18.75, inside 0..1437.5.
        // Free frames take the faces' square as it is, or the whole picture.
        if (aspectRatio != AspectRatio.ASPECT_FREE) {
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            frameWidth = minOf(width, height * ratio)
            frameHeight = frameWidth / ratio
        }
        // Clamping keeps the frame inside the picture when the faces sit near an edge.
        val left = (centre.centerX() - frameWidth / 2).coerceIn(0f, width - frameWidth)
        val top = (centre.centerY() - frameHeight / 2).coerceIn(0f, height - frameHeight)
        cropRect = RectF(left, top, left + frameWidth, top + frameHeight)
        invalidate()
    }

    private fun updateMatrix(source: Bitmap) {
        imageMatrix.setRectToRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        updateMatrix(source)
        canvas.drawBitmap(source, imageMatrix, null)
        faceList.forEach { face ->
            canvas.drawRect(RectF(face).also { imageMatrix.mapRect(it) }, facePaint)
        }
        cropRect?.let { frame ->
            val onScreen = RectF(frame).also { imageMatrix.mapRect(it) }
            // Four bands, the top and bottom across the full width and the sides between them,
            // darken everything outside the frame.
            canvas.drawRect(0f, 0f, width.toFloat(), onScreen.top, shadePaint)
            canvas.drawRect(0f, onScreen.bottom, width.toFloat(), height.toFloat(), shadePaint)
            canvas.drawRect(0f, onScreen.top, onScreen.left, onScreen.bottom, shadePaint)
            canvas.drawRect(onScreen.right, onScreen.top, width.toFloat(), onScreen.bottom, shadePaint)
            canvas.drawRect(onScreen, framePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a picture or frame the view declines the gesture and gets none of its later
        // events; returning true otherwise keeps the moves coming.
        val source = bitmap ?: return false
        val frame = cropRect ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // ScaleToFit.CENTER scales both axes equally, so the x scale converts both deltas.
                val scale = FloatArray(9).also { imageMatrix.getValues(it) }[Matrix.MSCALE_X]
                if (scale > 0f) {
                    // Example: a frame with left 100 and right 600 on a 1000-wide picture, at
                    // scale 0.5. A 300-pixel finger move is 600 picture pixels, clamped to 400, so
                    // the frame stops at the right edge.
                    val dx = ((event.x - lastX) / scale).coerceIn(-frame.left, source.width - frame.right)
                    val dy = ((event.y - lastY) / scale).coerceIn(-frame.top, source.height - frame.bottom)
                    frame.offset(dx, dy)
                    invalidate()
                }
                // Updated even when the delta was clamped, so pushing past an edge does not build
                // up a lag.
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
