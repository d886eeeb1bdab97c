/*
 * Turns on the loading flag when a subscription begins, ignoring the Disposable itself.
 */
package cosplay.ai.aieffects.share.viewpager

import io.reactivex.disposables.Disposable

class ShowLoadingAction(private val fragment: VideoFragment) : (Disposable?) -> Unit {
    /**
     * postValue lets LiveData be updated from a background thread.
     */
    operator override fun invoke(it: Disposable?) = it.let { _ ->
        fragment.loading.postValue(true)
    }
}
