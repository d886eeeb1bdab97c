/*
 * Supplies the full-width promoted row of the result list for ResultPromotedData items. The holder
 * fills a section title and up to four image slots from the data. It then points both the button
 * and the whole row at click listeners of type 0. Those listeners hand the same ResultPromotedData
 * to the listener passed in at creation.
 */
package app.adapter.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultPromotedData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import results.R
import bindings.PromotedBinding
import gj.DrawableIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass

class PromotedAdapterDelegate : AdapterDelegate() {

    init {
        // Set in init, so every instance carries the flag from construction on.
        isFullSpan = true
    }

    override fun dataClass(): KClass<ResultPromotedData> {
        return ResultPromotedData::class
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        listener: Callback<Any, Unit>?
    ): PromotedViewHolder {
        val binding = PromotedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The adapter's listener is stored on the holder, where the click listeners reach it
        // through the holder field.
        return PromotedViewHolder(binding, listener)
    }

    override fun layoutId(): Int {
        return R.layout.row_promoted_info
    }

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        val resultInfoViewHolder = holder as PromotedViewHolder
        val resultInfoData = data as ResultPromotedData
        // bind returns Unit, so returning it here is the same as calling it.
        return resultInfoViewHolder.bind(resultInfoData, position)
    }

    class PromotedViewHolder(
        binding: PromotedBinding,
        @JvmField val listener: Callback<Any, Unit?>?
    ) : BaseViewHolder(binding) {

        /**
         * Runs on every bind, so every view field is rewritten each time rather than left from the
         * holder's previous item.
         */
        override fun onBind(item: BaseAdapterData, position: Int) {
            val resultInfo = item as ResultPromotedData
            with(binding as PromotedBinding) {
                // A null section or title becomes an empty string in the formatted text instead of
                // the literal "null".
                tvSection.text = root.context.getString(
                    R.string.create_avatar_more, resultInfo.section?.title ?: ""
                )
                // Items may number fewer than four; getOrNull yields null for missing slots, e.g. with
                // two items image3 and image4 are given an empty URL, so they do not keep whatever a
                // recycled holder last showed.
                val image1 = resultInfo.items.getOrNull(0)
                image1.let {
                    this.image1.apply {
                        // All four slots call setUrlImage with the same placeholder and arguments
                        // and differ only in the item index.
                        setUrlImage(
                            it?.imageUrl ?: "",
                            false,
                            DrawableIds.bg_image_place_holder_10,
                            10
                        )
                    }
                }
                val image2 = resultInfo.items.getOrNull(1)
                image2.let {
                    this.image2.apply {
                        setUrlImage(
                            it?.imageUrl ?: "",
                            false,
                            DrawableIds.bg_image_place_holder_10,
                            10
                        )
                    }
                }
                val image3 = resultInfo.items.getOrNull(2)
                image3.let {
                    this.image3.apply {
                        setUrlImage(
                            it?.imageUrl ?: "",
                            false,
                            DrawableIds.bg_image_place_holder_10,
                            10
                        )
                    }
                }
                val image4 = resultInfo.items.getOrNull(3)
                image4.let {
                    this.image4.apply {
                        setUrlImage(
                            it?.imageUrl ?: "",
                            false,
                            DrawableIds.bg_image_place_holder_10,
                            10
                        )
                    }
                }
                // Both listeners are built with type 0, and their bodies match, so a tap on the
                // button and a tap elsewhere on the row deliver the same ResultPromotedData. The
                // button's own listener handles taps on the button itself, and root handles the
                // rest.
                tvButton.setOnClickListener(
                    PromotedItemClickListener(
                        this@PromotedViewHolder,
                        resultInfo,
                        0
                    )
                )
                root.setOnClickListener(
                    PromotedCarouselClickListener(
                        this@PromotedViewHolder,
                        resultInfo,
                        0
                    )
                )
            }
        }
    }
}
