/*
 * bind forwards to the subclass's onBind with the same data and position. DelegateAdapter calls
 * onViewAttached and onViewDetached as the row enters and leaves the window.
 */
package adapterdelegate

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

abstract class BaseViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Returns the same object as binding, under a second name.
     */
    val viewBinding: ViewBinding
        get() = binding

    fun bind(data: BaseAdapterData, position: Int) {
        onBind(data, position)
    }

    abstract fun onBind(data: BaseAdapterData, position: Int)

    /** Called when the row's view is attached to the window; rows that play media start here. */
    open fun onViewAttached() {}

    /** Called when the row's view leaves the window; rows that play media stop here. */
    open fun onViewDetached() {}
}
