/*
 * Adapter delegate for a full-width section row with a title, a direction-aware arrow and a
 * horizontal RecyclerView filled from HomeSquareListData.items through an adapter each holder
 * keeps. Each bind builds a new layout manager, submits the items and restores the saved scroll
 * position. It also replaces the previous bind's CheckedChangeListener with one for the current
 * data. Tapping the header sends the data through onItemClick.
 */
package cosplay.ai.home.adapter.squarelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.TextUtilsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.home.R
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import databinding.HomeSquareListRowBinding
import java.util.Locale
import kotlin.reflect.KClass

class HomeSquareListRow : AdapterDelegate() {

    init {
        // Set once at construction, so every instance is full span.
        isFullSpan = true
    }

    override fun dataClass(): KClass<out BaseAdapterData> =
        HomeSquareListData::class
    override fun layoutId(): Int =
        R.layout.row_home_squarelist_list

    override fun bindViewHolder(holder: BaseViewHolder, item: BaseAdapterData, position: Int) {
        (holder as ViewHolder).bind(item as HomeSquareListData, position)
    }

    override fun createViewHolder(parent: ViewGroup, adapter: Adapter, onItemClick: Callback<Any, Unit>?): BaseViewHolder {
        return ViewHolder(
            HomeSquareListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
        )
    }

    inner class ViewHolder(binding: HomeSquareListRowBinding, val onItemClick: Callback<Any, Unit>?) :
        BaseViewHolder(binding) {

        /**
         * Created on first bind and reused for every item this holder later shows.
         */
        private val homeAdapter by lazy {
            HomeSquareListRowHomeAdapter(this)
        }

        /**
         * The listener added on the latest bind, null before the first.
         */
        private var scrollListener: RecyclerView.OnScrollListener? = null

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as HomeSquareListData

            (binding as HomeSquareListRowBinding).apply {
                // Layout direction 0 is left-to-right; the arrow is flipped otherwise.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 0) {
                    rightArrow.rotation = 0f
                } else {
                    rightArrow.rotation = 180f
                }
                tvSection.text = data.title
                val layoutManager = LinearLayoutManager(
                    root.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                rvSection.apply {
                    adapter = homeAdapter
                    setLayoutManager(layoutManager)
                    // A cache size of 0 sends off-screen item views straight to the recycled pool
                    // instead of keeping them bound.
                    setItemViewCacheSize(0)
                }
                homeAdapter.submitItemList(data.items)
                // The new layout manager starts at 0, so only a positive saved position needs a
                // scroll.
                if (data.scrollPosition > 0) rvSection.scrollToPosition(data.scrollPosition)
                // Without removing the old listener, a recycled holder would stack one per bind,
                // each tied to earlier data.
                scrollListener?.let { rvSection.removeOnScrollListener(it) }
                rvSection.addOnScrollListener(
                    CheckedChangeListener(layoutManager, data).also { scrollListener = it }
                )
                // The section header reports the whole HomeSquareListData through onItemClick,
                // using kind 2.
                sectionIdWrapper.setOnClickListener(
                    SquareItemClickListener(this@ViewHolder, data, 2)
                )
            }
        }

    }
}
