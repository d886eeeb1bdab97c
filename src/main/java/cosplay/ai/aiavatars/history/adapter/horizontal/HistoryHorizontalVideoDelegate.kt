/*
 * Shows a strip of animated packs as a horizontal RecyclerView nested inside an outer list row.
 * Each outer holder owns an inner DelegateAdapter, and every bind hands the strip's items to that
 * adapter.
 */
package cosplay.ai.aiavatars.history.adapter.horizontal

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.history.adapter.HistoryAnimatedDiffRow
import cosplay.ai.aiavatars.history.adapter.inflaterFrom
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.RowHistoryHorizontalVideoBinding
import kotlin.reflect.KClass

/**
 * Draws a [HistoryHorizontalVideoListData] as a horizontal list of animated rows; their taps go
 * to the outer list's callback.
 */
class HistoryHorizontalVideoDelegate : AdapterDelegate() {

    init {
        isFullSpan = true
    }

    override fun dataClass(): KClass<HistoryHorizontalVideoListData> = HistoryHorizontalVideoListData::class

    override fun layoutId(): Int = R.layout.row_history_horizontal_video

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: DelegateAdapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder {
        val binding = RowHistoryHorizontalVideoBinding.inflate(adapter.inflaterFrom(parent), parent, false)
        // Each holder builds its own inner adapter, using only HistoryAnimatedDiffRow, and passes
        // it the outer callback unchanged.
        return ViewHolder(binding, DelegateAdapter(callback, listOf(HistoryAnimatedDiffRow())))
    }

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        holder.bind(data, position)
    }

    class ViewHolder(binding: RowHistoryHorizontalVideoBinding, private val rowAdapter: DelegateAdapter) :
        BaseViewHolder(binding) {

        init {
            // The layout manager and adapter are set once per holder, so a bind only swaps the
            // list.
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = rowAdapter
        }

        override fun onBind(data: BaseAdapterData, position: Int) {
            // The cast fails for any other data; each bind submits the strip's current items to
            // the inner adapter.
            rowAdapter.submitList((data as HistoryHorizontalVideoListData).items)
        }
    }
}
