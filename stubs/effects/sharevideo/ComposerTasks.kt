package cosplay.ai.sharevideo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import cosplay.ai.videomaker.utils.BitmapProcessor
import hash.md5
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/*
 * Stand-ins for the tasks of the GL slideshow composer (the engine is not in this build): they
 * load slides into the composer, crop a slide, remove one and release the composer.
 */

/** Makes the decoded slides the composer's scenes, in their order; emits the new scene list. */
class BitmapSaveTask(
    private val bitmaps: List<Pair<String, PhotoBitmap>>,
    private val composer: VideoComposer
) : SingleOnSubscribe<List<SceneLayer>> {
    override fun subscribe(emitter: SingleEmitter<List<SceneLayer>>) {
        val layers = bitmaps.map { (path, photo) -> SceneLayer(path.md5(), photo.bitmap, photo.transition, photo.duration) }
        synchronized(composer) {
            composer.scenes.clear()
            composer.scenes.addAll(layers)
            composer.update()
        }
        emitter.onSuccess(layers)
    }
}

/**
 * Crops the picture of the scene [key] to the composer's output frame: FILL crops it to the
 * frame's ratio, FIT fits it whole on black; START, CENTER and END place it along the longer side.
 */
class CropBitmapTask(
    private val composer: VideoComposer,
    private val cropType: BitmapProcessor.CropType,
    private val key: String
) : SingleOnSubscribe<Bitmap> {
    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        val layer = synchronized(composer) { composer.scenes.firstOrNull { it.key == key } }
        val source = layer?.bitmap
        if (source == null || source.isRecycled) {
            emitter.onError(IllegalStateException("No picture for scene $key"))
            return
        }
        val outWidth = composer.outputSize.width.takeIf { it > 0 } ?: source.width
        val outHeight = composer.outputSize.height.takeIf { it > 0 } ?: source.height
        val fill = cropType.name.startsWith("FILL")
        val scale = if (fill) maxOf(outWidth.toFloat() / source.width, outHeight.toFloat() / source.height)
        else minOf(outWidth.toFloat() / source.width, outHeight.toFloat() / source.height)
        val drawnWidth = source.width * scale
        val drawnHeight = source.height * scale
        val place = when {
            cropType.name.endsWith("START") -> 0f
            cropType.name.endsWith("END") -> 1f
            else -> 0.5f
        }
        val left = ((outWidth - drawnWidth) * place).toInt()
        val top = ((outHeight - drawnHeight) * place).toInt()
        val frame = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        Canvas(frame).apply {
            drawColor(Color.BLACK)
            drawBitmap(source, null, Rect(left, top, left + drawnWidth.toInt(), top + drawnHeight.toInt()), Paint(Paint.FILTER_BITMAP_FLAG))
        }
        synchronized(composer) {
            layer.cropType = cropType
            layer.frame = frame
        }
        emitter.onSuccess(frame)
    }
}

/** Removes [layer] from the composer's scenes, then reports it to [done]. */
class SceneUpdateTask(
    private val layer: SceneLayer,
    private val composer: VideoComposer,
    private val done: (Any?) -> Unit
) : Runnable {
    override fun run() {
        synchronized(composer) {
            composer.scenes.remove(layer)
            composer.update()
        }
        done(layer)
    }
}

/** Releases the composer on its render thread. */
class ComposerReleaseTask(private val composer: VideoComposer) : Runnable {
    override fun run() {
        composer.release()
    }
}
