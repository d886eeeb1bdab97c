/*
 * Each delegate declares the one data class it draws, and creates and binds the holders for that
 * class. DelegateAdapter reads isFullSpan and hasStableIds from each delegate to lay out rows and
 * assign ids.
 */
package adapterdelegate

import android.view.ViewGroup
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

/**
 * Draws the rows whose data is of [dataClass] in a [DelegateAdapter].
 */
abstract class AdapterDelegate {

    /**
     * A full-span row takes every column of a grid or staggered grid.
     */
    var isFullSpan: Boolean = false

    /**
     * Another name for isFullSpan; reading or writing either one changes the same flag.
     */
    var isFullWidth: Boolean
        get() = isFullSpan
        set(value) {
            isFullSpan = value
        }

    /**
     * Set by a delegate whose rows keep their views across list updates; the adapter then gives
     * each row the identity of its data item.
     */
    var hasStableIds: Boolean = false
        private set

    /**
     * DelegateAdapter reads this flag only while it is being constructed, so it must be set before
     * the delegate is handed to the adapter.
     */
    fun setHasStableIds(stable: Boolean) {
        hasStableIds = stable
    }

    /**
     * The adapter matches this by exact class, so a subclass of the returned class finds no
     * delegate.
     */
    abstract fun dataClass(): KClass<*>

    abstract fun layoutId(): Int

    abstract fun createViewHolder(
        parent: ViewGroup,
        adapter: DelegateAdapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder

    abstract fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int)
}
