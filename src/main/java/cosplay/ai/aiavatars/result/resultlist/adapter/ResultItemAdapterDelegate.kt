/*
 * Turns ItemData rows of the result list into picture tiles. dataClass names ItemData as the row
 * type this delegate handles, and row_result_item is inflated through ResultItemBinding. Each bind
 * loads the picture and installs listeners that report through the callback the adapter passed in.
 */
package cosplay.ai.aiavatars.result.resultlist.adapter

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.ViewGroup
import adapterdelegate.AdapterDelegate
import app.adapter.rows.ResultItemClickListener
import app.adapter.rows.ShareClickListener
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import bindings.ResultItemBinding
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.show
import kotlin.reflect.KClass

/** A picture tile of the result list; a tap opens its detail, its share button shares it. */
class ResultItemAdapterDelegate : AdapterDelegate() {

    override fun dataClass(): KClass<*> = ItemData::class

    override fun layoutId(): Int = R.layout.row_result_item

    /**
     * The holder keeps the adapter's callback as listener, so the click listeners built in onBind
     * can report through it.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        adapter: DelegateAdapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder =
        ResultItemViewHolder(ResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        holder.bind(data, position)
    }

    class ResultItemViewHolder(
        binding: ResultItemBinding,
        @JvmField val listener: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            // The cast is unchecked: only ItemData rows may be bound here, and any other type
            // throws.
            val item = data as ItemData
            val binding = binding as ResultItemBinding
            binding.image.show()
            binding.shareButton.show()
            // With a null url nothing is loaded, so the image view keeps whatever it showed
            // before.
            item.url?.let { binding.image.setUrlImage(it, false, R.drawable.bg_image_place_holder_12, 12) }
            // Fresh listeners on every bind, so a recycled tile reports the item it shows now and
            // not an earlier one.
            binding.root.setOnClickListener(ResultItemClickListener(this, item, 0))
            binding.shareButton.setOnClickListener(ShareClickListener(this, item, 0))
        }
    }
}
