/*
 * Releases pooling-container listeners stored as view tags. It walks every view in a tree and
 * calls onRelease on each view's listeners.
 */
package ui.disposal

import android.view.View

import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object ViewDisposer {

    fun View.disposeViewTree() {
        allViews.forEach {
            val listeners = getPoolingHolder(it).listeners
            // release listeners in reverse order of registration
            for (index in listeners.lastIndex downTo 0) {
                listeners[index].onRelease()
            }
        }
    }

    fun getPoolingHolder(view: View): PoolingContainerListenerHolder {
        // If no holder is tagged, an empty one is created and stored, so disposal also attaches
        // holders to views that had none.
        return view.getTag(poolingContainerListenerHolderTag) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder()
            .also { view.setTag(poolingContainerListenerHolderTag, it) }
    }

    val poolingContainerListenerHolderTag = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag = R.id.is_pooling_container_tag
}
