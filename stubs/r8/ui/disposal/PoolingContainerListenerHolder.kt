// Stand-in for androidx.customview.poolingcontainer's private PoolingContainerListenerHolder, which
// R8 merged into ui.disposal.ViewDisposer: the listeners a view keeps on its holder tag.
package ui.disposal

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Only the listener list is kept here; the androidx holder also adds, removes and releases its
 * listeners.
 */
class PoolingContainerListenerHolder {
    val listeners = ArrayList<PoolingContainerListener>()
}
