/*
 * Adapter delegate for HomeFeedBackData rows. It supplies the layout id and inflates
 * FeedbackBinding into a FeedbackViewHolder that carries the adapter's callback; on bind, it fills
 * the image, header and button text. Pressing the button hands the row's data to that callback.
 */
package home.feedback

import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.ViewGroup
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.adapter.feedback.HomeFeedBackData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.FeedbackBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass
import gj.DrawableIds

class FeedbackDelegate :
    AdapterDelegate() {

    init {
        // Marked full span at construction, so the flag applies to every row this delegate
        // creates.
        isFullSpan = true
    }

    override fun dataClass(): KClass<HomeFeedBackData> =
        HomeFeedBackData::class

    override fun layoutId(): Int =
        LayoutIds.row_home_ai_feedback

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as FeedbackViewHolder).bind(data as HomeFeedBackData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder {
        val binding = FeedbackBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FeedbackViewHolder(
            binding,
            callback
        )
    }

    inner class FeedbackViewHolder(
        binding: FeedbackBinding,
        val listener: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {

            val item = data as HomeFeedBackData
            val b = binding as FeedbackBinding

            // A null field skips its view, so a recycled row keeps whatever image or text it last
            // showed.
            item.imageUrl?.let {
                b.image.setUrlImage(it, false, DrawableIds.bg_image_place_holder_12, 12)
            }

            item.headerText?.let {
                b.header.text = it
            }

            item.buttonText?.let {
                b.continueBtn.text = it
            }


            // A new listener on each bind ties the click to this row's current item.
            b.continueBtn.setOnClickListener(
                FeedbackItemClick(this, item)
            )


        }
    }
}
