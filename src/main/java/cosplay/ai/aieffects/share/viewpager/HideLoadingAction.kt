/*
 * Turns off the fragment's loading flag from a bitmap callback, ignoring the bitmap itself.
 */
package cosplay.ai.aieffects.share.viewpager

import android.graphics.Bitmap

class HideLoadingAction(private val fragment: VideoFragment) : (Bitmap?) -> Unit {
    operator override fun invoke(it: Bitmap?) = it.let { _ ->
        fragment.loading.postValue(false)
    }
}
