/*
 * Shows a promotion paywall row in a delegate-based list, with dataClass tying
 * SelectStylePromotionPaywallData to the row_select_promotion_paywall layout. createViewHolder
 * inflates the binding without attaching it to the parent and stores the adapter's onItemClick in
 * the holder. onBind loads the data's image into the icon with Glide and installs a
 * PromotionPaywallClickListener that sends the data back through that callback. The casts in
 * bindViewHolder and onBind assume the holder and data match this delegate, and throw
 * ClassCastException otherwise.
 */
package app.selectstyle.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStylePromotionPaywallData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import hh.LayoutIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kh.PromotionPaywallRowBinding
import kotlin.reflect.KClass

class PromotionPaywallItemDelegate : AdapterDelegate() {

    init {
        isFullSpan = true
    }

    override fun dataClass(): KClass<out BaseAdapterData> {
        return SelectStylePromotionPaywallData::class
    }

    override fun layoutId(): Int {
        return LayoutIds.row_select_promotion_paywall
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as PromotionPaywallViewHolder).bind(data as SelectStylePromotionPaywallData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: ((Any) -> Unit)?,
    ): BaseViewHolder {
        return PromotionPaywallViewHolder(
            PromotionPaywallRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onItemClick,
        )
    }

    class PromotionPaywallViewHolder(
        binding: PromotionPaywallRowBinding,
        val onItemClick: ((Any) -> Unit)?,
    ) : BaseViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            val promotionPaywallData = data as SelectStylePromotionPaywallData
            val binding = binding as PromotionPaywallRowBinding
            binding.root.apply {
                // Each bind replaces the root's earlier click listener, so a recycled holder
                // reports only its current data.
                Glide.with(context).load(promotionPaywallData.image).into(binding.icon)
                setOnClickListener(
                    PromotionPaywallClickListener(
                        holder = this@PromotionPaywallViewHolder,
                        data = promotionPaywallData,
                    ),
                )
            }
        }
    }
}
