/*
 * Supplies the full-width result-info row for ResultInfoData items. createViewHolder inflates
 * ResultInfoBinding and stores the adapter's listener on the holder. bindViewHolder casts the
 * generic holder and data to these types and passes them to bind.
 */
package app.adapter.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultInfoData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import results.R
import bindings.ResultInfoBinding
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass

class ResultInfoAdapterDelegate : AdapterDelegate() {
    init {
        // Set in init, so every instance carries the flag from construction on.
        isFullSpan = true
    }

    public override fun dataClass(): KClass<ResultInfoData> {
        return ResultInfoData::class
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        listener: Callback<Any, Unit>?
    ): ResultInfoViewHolder {
        val binding = ResultInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ResultInfoViewHolder(binding, listener)
    }

    override fun layoutId(): Int {
        return R.layout.row_section_result_info
    }

    override fun bindViewHolder(
        holder: BaseViewHolder, data: BaseAdapterData,
        position: Int
    ) {
        // Unchecked casts; they hold only when the adapter routes ResultInfoData, as named by
        // dataClass, to a holder made by this delegate.
        val strongHolder = holder as ResultInfoViewHolder
        val strongResultInfoData = data as ResultInfoData
        strongHolder.bind(strongResultInfoData, position)
    }

    class ResultInfoViewHolder(
        binding: ResultInfoBinding,
        @JvmField val listener: Callback<Any, kotlin.Unit?>?
    ) : BaseViewHolder(binding) {
        /**
         * Casts to ResultInfoData, so data of another class throws ClassCastException here.
         */
        public override fun onBind(item: BaseAdapterData, position: Int) {
            val strongItem = item as ResultInfoData
        }
    }
}
