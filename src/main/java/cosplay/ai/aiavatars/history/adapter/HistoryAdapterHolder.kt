/*
 * Binds HistoryAdapterData into a history row. The delegate declares its data class and layout,
 * and createViewHolder inflates the row binding and hands it the adapter callback. bindViewHolder
 * forwards to the holder, whose onBind fills the title, status and image and sets both click
 * listeners again on every bind.
 */
package cosplay.ai.aiavatars.history.adapter

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import android.view.ViewGroup
import com.bumptech.glide.Glide
import cosplay.ai.aiavatars.R
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.RowHistoryItemBinding
import kotlin.reflect.KClass

/**
 * Draws a generated pack of the history list. A tap on the row reports
 * [HistoryAdapterEvents.HistoryItemClicked]; the option button hands the row data itself.
 */
class HistoryAdapterHolder : AdapterDelegate() {

    override fun dataClass(): KClass<HistoryAdapterData> = HistoryAdapterData::class

    override fun layoutId(): Int = R.layout.row_history_item

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: DelegateAdapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder =
        HistoryItemViewHolder(RowHistoryItemBinding.inflate(adapter.inflaterFrom(parent), parent, false), callback)

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        holder.bind(data, position)
    }

    class HistoryItemViewHolder(
        private val rowBinding: RowHistoryItemBinding,
        val callback: ((Any) -> Unit)?
    ) : BaseViewHolder(rowBinding) {

        val clickListener: ((Any) -> Unit)?
            get() = callback

        override fun onBind(data: BaseAdapterData, position: Int) {
            // The cast throws ClassCastException if any other BaseAdapterData reaches this holder.
            data as HistoryAdapterData
            val context = rowBinding.root.context
            // packNumber is passed as a string, so pack 3 is formatted from the text "3" and the
            // pack_number resource needs a string placeholder.
            rowBinding.title.text = context.getString(R.string.pack_number, data.packNumber.toString())
            rowBinding.status.text = context.getString(if (data.isReady) R.string.ready else R.string.creating)
            // Without a url the pending Glide request is cleared and the drawable emptied, so a
            // recycled row neither keeps nor later receives the previous pack's picture.
            if (data.imageUrl != null) {
                Glide.with(rowBinding.image).load(data.imageUrl).into(rowBinding.image)
            } else {
                Glide.with(rowBinding.image).clear(rowBinding.image)
                rowBinding.image.setImageDrawable(null)
            }
            // Listeners are set on every bind so they capture this row's current data, not the
            // data this holder showed before it was recycled.
            rowBinding.root.setOnClickListener { clickListener?.invoke(HistoryAdapterEvents.HistoryItemClicked(data)) }
            rowBinding.optionButton.setOnClickListener(HistoryOptionClickListener(this, data))
        }
    }
}
