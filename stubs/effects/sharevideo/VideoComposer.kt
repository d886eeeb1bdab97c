package cosplay.ai.sharevideo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import cosplay.ai.videomaker.gles.transition.FadeTransition
import cosplay.ai.videomaker.gles.transition.GlTransition
import cosplay.ai.videomaker.gles.transition.SlideTransition
import java.io.File
import java.io.FileOutputStream
import java.util.Collections

/**
 * Stand-in for the slideshow's GL video composer (the GL engine and its MP4 encoder are not in
 * this build). It keeps the scenes in order with their transitions, durations, crops and filter
 * packs, runs the tasks queued for its render thread, draws the frame at a point of the slideshow
 * with a Canvas (a slide, cross-faded into the next one during its transition) and exports by
 * writing one such frame every [EXPORT_FRAME_MS] as JPEGs, one after another, into the output file.
 */
class VideoComposer(val context: Context) {

    val scenes: MutableList<SceneLayer> = ArrayList()

    /** Tasks for the render thread; the next rendered frame runs them first. */
    val pendingTasks: MutableList<Runnable> = Collections.synchronizedList(ArrayList())

    val transitions: List<GlTransition> = listOf(FadeTransition(), SlideTransition())

    var outputSize: Size = Size(0, 0)
    var width: Int = 0
    var height: Int = 0

    /** Where playback stands, 0 to 1. */
    var progress: Float = 0f

    var isReleased: Boolean = false
        private set

    /** True while the alternate (watermark-free) video is the one produced. */
    var isAlternateOutput: Boolean = false

    var packFilter: PackFilter? = null
    val filterChain = FilterChain()

    /** Total length of the slideshow in ms, as of the last [update]. */
    var duration: Long = 0
        private set

    /** Places the scenes one after another after a change of their list or durations. */
    fun update() {
        synchronized(this) {
            var start = 0L
            for (scene in scenes) {
                scene.startTime = start
                start += scene.duration
            }
            duration = start
        }
    }

    fun runPendingTasks() {
        while (true) {
            val task = synchronized(pendingTasks) { if (pendingTasks.isEmpty()) null else pendingTasks.removeAt(0) } ?: return
            task.run()
        }
    }

    /** Index of the scene shown at [timeMs], -1 when there is none. */
    fun sceneIndexAt(timeMs: Long): Int {
        if (scenes.isEmpty()) return -1
        val index = scenes.indexOfLast { it.startTime <= timeMs }
        return if (index < 0) 0 else index
    }

    /** Draws the frame at [fraction] (0 to 1) of the slideshow over the whole [canvas]. */
    fun drawFrame(canvas: Canvas, fraction: Float) {
        canvas.drawColor(Color.BLACK)
        synchronized(this) {
            val time = (fraction.coerceIn(0f, 1f) * duration).toLong()
            val index = sceneIndexAt(time)
            if (index < 0) return
            val scene = scenes[index]
            drawScene(canvas, scene, 255)
            val next = scenes.getOrNull(index + 1) ?: return
            val transitionLength = minOf(scene.transition.duration, scene.duration)
            val transitionStart = scene.startTime + scene.duration - transitionLength
            if (transitionLength > 0 && time >= transitionStart) {
                val mix = (time - transitionStart).toFloat() / transitionLength
                drawScene(canvas, next, (mix.coerceIn(0f, 1f) * 255).toInt())
            }
        }
    }

    private fun drawScene(canvas: Canvas, scene: SceneLayer, alpha: Int) {
        val bitmap = scene.frame ?: scene.bitmap ?: return
        if (bitmap.isRecycled) return
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            this.alpha = alpha
            (scene.filterPack ?: filterChain.filter)?.let { colorFilter = ColorMatrixColorFilter(it.colorMatrix()) }
        }
        canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), paint)
    }

    /**
     * Writes the slideshow to [path] on a worker thread, running the queued tasks before each frame,
     * and calls [onComplete] on the main thread once the file is complete; a released composer
     * stops exporting and calls nothing.
     */
    fun export(path: String, onComplete: () -> Unit) {
        Thread {
            val size = if (outputSize.width > 0 && outputSize.height > 0) outputSize else Size(width.coerceAtLeast(2), height.coerceAtLeast(2))
            val frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(frame)
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { out ->
                var time = 0L
                do {
                    runPendingTasks()
                    if (isReleased) return@Thread
                    drawFrame(canvas, if (duration == 0L) 0f else time.toFloat() / duration)
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    time += EXPORT_FRAME_MS
                } while (time < duration)
            }
            frame.recycle()
            Handler(Looper.getMainLooper()).post { runPendingTasks(); if (!isReleased) onComplete() }
        }.start()
    }

    fun release() {
        synchronized(this) {
            isReleased = true
            scenes.clear()
            duration = 0
        }
    }

    /** The filter pack applied to every scene without one of its own. */
    class FilterChain {
        var filter: PackFilter? = null
            private set
        var applyToAll: Boolean = false
            private set

        fun setFilter(filter: PackFilter?, applyToAll: Boolean) {
            this.filter = filter
            this.applyToAll = applyToAll
        }
    }

    companion object {
        const val EXPORT_FRAME_MS = 500L
    }
}
