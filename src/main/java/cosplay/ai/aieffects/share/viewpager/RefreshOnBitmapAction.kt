/*
 * Refreshes the fragment's composer from a bitmap callback, ignoring the bitmap value.
 */
package cosplay.ai.aieffects.share.viewpager

import android.graphics.Bitmap

class RefreshOnBitmapAction(private val fragment: VideoFragment) : (Bitmap?) -> Unit {
    operator override fun invoke(it: Bitmap?) = it.let { _ ->
        fragment.refreshComposer()
    }
}
