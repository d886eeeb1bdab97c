/*
 * Supplies the full-width "download all" row of the result list for ResultDownloadAllData items.
 * createViewHolder inflates DownloadAllBinding and hands the adapter's listener to the holder. On
 * each bind, the holder attaches an ItemClickListener with view type 0 to the section text. A tap
 * there goes back through that listener carrying the row's data.
 */
package app.adapter.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultDownloadAllData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import results.R
import bindings.DownloadAllBinding
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass

class DownloadAllAdapterDelegate : AdapterDelegate() {
    init {
        // Set in init, so every instance carries the flag from construction on.
        isFullSpan = true
    }

    override fun dataClass(): KClass<ResultDownloadAllData> {
        return ResultDownloadAllData::class
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        listener: Callback<Any, Unit>?
    ): DownloadAllAdapterDelegate.DownloadAllViewHolder {
        val binding = DownloadAllBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DownloadAllViewHolder(binding, listener)
    }

    override fun layoutId(): Int {
        return R.layout.row_download_all_images
    }

    override fun bindViewHolder(
        holder: BaseViewHolder, data: BaseAdapterData,
        position: Int
    ) {
        // Both casts are unchecked. They hold only when the adapter pairs this delegate with its
        // own holder and with data of the class dataClass names; any other pairing throws
        // ClassCastException.
        val strongHolder = holder as DownloadAllViewHolder
        val strongResultItems = data as ResultDownloadAllData
        strongHolder.bind(strongResultItems, position)
    }

    class DownloadAllViewHolder(
        binding: DownloadAllBinding, @JvmField val listener: Callback<Any, kotlin.Unit?>?
    ) : BaseViewHolder(binding) {
        /**
         * The click listener is replaced on every bind, so a recycled holder forwards the item it
         * now shows. The 0 selects the download-all branch of ItemClickListener.
         */
        public override fun onBind(strongItem: BaseAdapterData, position: Int) {
            val strongImage = strongItem as ResultDownloadAllData
            val strongBinding = binding as DownloadAllBinding
            strongBinding.tvSection.setOnClickListener(
                ItemClickListener(
                    this,
                    strongImage, 0
                )
            )
        }
    }
}
