/*
 * Delegate for HomeSquareListBackgroundData that inflates the background layout. Each ViewHolder
 * owns one inner HomeSquareListRowHomeAdapter and gives it the outer callback, so a tile tap
 * reaches the home list's callback with the tile's data. Each bind sets the picture and title,
 * installs the horizontal list the first time, and resubmits the items.
 */
package cosplay.ai.home.adapter.squarelist

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.requireChild
import gj.DrawableIds

/**
 * A square-list section drawn over its background picture; its tiles scroll sideways and report
 * taps to the home list's callback.
 */
class SquareListBackgroundDelegate : AdapterDelegate() {

    init {
        isFullSpan = true
    }

    override fun dataClass() = HomeSquareListBackgroundData::class

    override fun layoutId() = R.layout.row_home_squarelist_background

    override fun createViewHolder(parent: ViewGroup, adapter: DelegateAdapter, callback: ((Any) -> Unit)?): BaseViewHolder =
        ViewHolder(Binding(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false) as ConstraintLayout), callback)

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) = holder.bind(data, position)

    class Binding(private val rootView: ConstraintLayout) : ViewBinding {
        val image: CircleImageView = rootView.requireChild(R.id.image)
        val tvSection: TextView = rootView.requireChild(R.id.tvSection)
        val rvSection: RecyclerView = rootView.requireChild(R.id.rvSection)
        override fun getRoot() = rootView
    }

    class ViewHolder(binding: Binding, callback: ((Any) -> Unit)?) : BaseViewHolder(binding) {
        /**
         * One tile adapter per holder, kept across rebinds, so a recycled holder reuses it for
         * whichever section it shows next.
         */
        private val tiles = HomeSquareListRowHomeAdapter(callback)

        override fun onBind(data: BaseAdapterData, position: Int) {
            data as HomeSquareListBackgroundData
            with(binding as Binding) {
                data.imageUrl?.let { image.setUrlImage(it, false, DrawableIds.bg_image_place_holder_12, 12) }
                tvSection.text = data.title
                // The layout manager and adapter are set only on the holder's first bind; setting
                // them again would make the inner list lay out from scratch on every bind.
                if (rvSection.adapter == null) {
                    rvSection.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                    rvSection.adapter = tiles
                }
                // Resubmitted on every bind so the tiles match this section; null items go to
                // submitList unchanged.
                tiles.submitItemList(data.items)
            }
        }
    }
}
