/*
 * Binds the TextureView surface lifecycle to the fragment's LittleBox renderer. When the surface
 * appears, a new LittleBox is built on it, shares the fragment's composer, and reports progress to
 * the seek bar. Size changes update the box and are pushed through its sizeSubject, while
 * destruction and per-frame updates do nothing here.
 */
package cosplay.ai.aieffects.share.viewpager

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.TextureView
import androidx.room.u_2
import cosplay.ai.sharevideo.LittleBox

class SurfaceListener(val fragment: VideoFragment) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        with(fragment) {
            // global surface state
            littleBox = LittleBox(viewLifecycleOwner, surface, width, height).apply {
                this.composer = fragment.composer
                // The composer takes the box's dimensions so rendering matches the surface size.
                composer?.width = this.width
                composer?.height = this.height
                tasks.add(
                    u_2(
                        2,
                        this, composer
                    )
                )
                // A progress value of 0.37 becomes 37 on the seek bar; toInt truncates, so 0.999
                // gives 99.
                onProgress = {
                    binding?.seekBarProgress?.progress =
                        (it * 100).toInt()
                }
            }
            binding?.seekBarProgress?.setOnSeekBarChangeListener(SeekBarListener(this@with))
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        // If no LittleBox exists yet, the size change is dropped.
        fragment.littleBox?.apply {
            this.width = width
            this.height = height
            sizeSubject.onNext(
                Size(
                    width,
                    height
                )
            )
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
