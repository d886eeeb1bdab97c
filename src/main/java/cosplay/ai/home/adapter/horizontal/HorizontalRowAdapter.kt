/*
 * Builds the adapter for one horizontal section from two delegates, each claiming one item data
 * class through dataClass. The image delegate inflates its row layout and wraps the looked-up
 * children in Binding. Its ViewHolder fills those views on every bind and passes the tapped item
 * to the callback given at construction.
 */
package cosplay.ai.home.adapter.horizontal

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.requireChild
import gj.DrawableIds

/**
 * The items of one horizontal section, pictures and clips; a tap hands the item to the section's
 * row callback.
 */
class HorizontalRowAdapter(callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(HorizontalImageDelegate(), HorizontalVideoDelegate()))

/** A picture item of a horizontal section. */
class HorizontalImageDelegate : AdapterDelegate() {

    override fun dataClass() = HomeHorizontalItemData::class

    override fun layoutId() = R.layout.row_home_ai_effect_image_horizontal

    /**
     * attachToParent is false because the RecyclerView attaches the row view itself.
     */
    override fun createViewHolder(parent: ViewGroup, adapter: DelegateAdapter, callback: ((Any) -> Unit)?): BaseViewHolder =
        ViewHolder(Binding(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false) as ConstraintLayout), callback)

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) = holder.bind(data, position)

    class Binding(private val rootView: ConstraintLayout) : ViewBinding {
        val image: CircleImageView = rootView.requireChild(R.id.image)
        val typeText: TextView = rootView.requireChild(R.id.typeText)
        override fun getRoot() = rootView
    }

    class ViewHolder(binding: Binding, val callback: ((Any) -> Unit)?) : BaseViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            // Smart-casts data for the rest of the bind; data of any other class throws
            // ClassCastException here.
            data as HomeHorizontalItemData
            with(binding as Binding) {
                data.imageUrl?.let { image.setUrlImage(it, false, DrawableIds.bg_image_place_holder_12, 12) }
                typeText.text = data.title
                // Set on every bind because recycled holders are rebound to other items; the
                // lambda captures this bind's data.
                root.setOnClickListener { callback?.invoke(data) }
            }
        }
    }
}
