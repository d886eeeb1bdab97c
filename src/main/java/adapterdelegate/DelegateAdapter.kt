/*
 * Turns a list of BaseAdapterData into rows by data class. A row's view type is the index of the
 * first delegate whose dataClass matches the item's class, and that index picks the same delegate
 * again to create and bind its holder. Lists are diffed through differ, and grid spans and stable
 * ids come from the delegates' flags.
 */
package adapterdelegate

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

/**
 * List adapter that hands each row to the delegate registered for its data class; every row's
 * taps go to [callback].
 */
open class DelegateAdapter(
    private val callback: ((Any) -> Unit)?,
    private val delegates: List<AdapterDelegate>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds the list on screen; currentList changes only once the diff of a submitted list is
     * done.
     */
    val differ = AsyncListDiffer(this, DiffCallback())

    init {
        // Read once here, so a delegate flag set later changes nothing, and a single delegate
        // asking turns on stable ids for the whole adapter.
        setHasStableIds(delegates.any { it.hasStableIds })
    }

    /**
     * The id follows the object instance, not equality, so a row keeps its id only while the same
     * object is submitted again.
     */
    override fun getItemId(position: Int): Long =
        if (hasStableIds()) System.identityHashCode(differ.currentList[position]).toLong() else RecyclerView.NO_ID

    val currentList: List<BaseAdapterData>
        get() = differ.currentList

    fun submitList(items: List<BaseAdapterData>?) {
        // A null list clears the rows; any other list is diffed against the current one before it
        // shows.
        differ.submitList(items)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        val dataClass = differ.currentList[position]::class
        // When two delegates name the same class, the first one wins; a data class with no
        // delegate throws when the row is laid out.
        val index = delegates.indexOfFirst { it.dataClass() == dataClass }
        if (index < 0) {
            throw IllegalStateException("No delegate for ${dataClass.qualifiedName}")
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return delegates[viewType].createViewHolder(parent, this, callback)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        delegates[holder.itemViewType].bindViewHolder(holder, differ.currentList[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager && delegates.any { it.isFullSpan }) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, with spanCount 3 a full-span row takes all 3 columns and every
                    // other row takes 1. The lookup is set only if the layout manager is already a
                    // grid when the adapter attaches.
                    return if (delegates[getItemViewType(position)].isFullSpan) layoutManager.spanCount else 1
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            // A staggered grid takes the span flag from each view's layout params, so it is set
            // again every time a row attaches.
            params.isFullSpan = delegates[holder.itemViewType].isFullSpan
        }
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    class DiffCallback : DiffUtil.ItemCallback<BaseAdapterData>() {
        override fun areItemsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            // Equality decides identity here, so an item whose fields changed counts as a
            // different item and its row is replaced rather than rebound.
            return oldItem === newItem || oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            return oldItem == newItem
        }
    }
}
