package cosplay.ai.sharevideo

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject
import java.util.Collections

/**
 * Stand-in for the slideshow's GL render loop on a TextureView surface (the GL engine is not in
 * this build). Each rendered frame first runs the box's [tasks] and the composer's pending tasks,
 * then draws the composer's frame at its progress on the surface with a Canvas. While
 * [isRunning], the main thread advances the progress every [FRAME_MS] and reports it to
 * [onProgress]; playback stops at the end. It stops when [owner] is destroyed.
 */
class LittleBox(
    owner: LifecycleOwner,
    private val surfaceTexture: SurfaceTexture,
    var width: Int,
    var height: Int
) {
    var composer: VideoComposer? = null

    val tasks: MutableList<Runnable> = Collections.synchronizedList(ArrayList())

    var onProgress: ((Float) -> Unit)? = null

    val sizeSubject: PublishSubject<Size> = PublishSubject.create()

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            val composer = composer ?: return
            val length = composer.duration
            composer.progress = if (length <= 0) 1f else (composer.progress + FRAME_MS.toFloat() / length).coerceAtMost(1f)
            renderer.requestRender()
            onProgress?.invoke(composer.progress)
            if (composer.progress >= 1f) isRunning = false else handler.postDelayed(this, FRAME_MS)
        }
    }

    var isRunning: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            handler.removeCallbacks(tick)
            if (value) handler.postDelayed(tick, FRAME_MS)
        }

    val renderer = Renderer()

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                isRunning = false
            }
        })
    }

    /** Back to the start of the slideshow. */
    fun reset() {
        composer?.progress = 0f
        onProgress?.invoke(0f)
        renderer.requestRender()
    }

    inner class Renderer {
        /** Runs the queued tasks and draws the current frame. */
        fun requestRender() {
            while (true) {
                val task = synchronized(tasks) { if (tasks.isEmpty()) null else tasks.removeAt(0) } ?: break
                task.run()
            }
            val composer = composer ?: return
            composer.runPendingTasks()
            if (composer.isReleased) return
            try {
                val surface = Surface(surfaceTexture)
                val canvas = surface.lockCanvas(null)
                try {
                    composer.drawFrame(canvas, composer.progress)
                } finally {
                    surface.unlockCanvasAndPost(canvas)
                    surface.release()
                }
            } catch (e: Exception) {
                // the surface went away
            }
        }
    }

    companion object {
        const val FRAME_MS = 40L
    }
}
