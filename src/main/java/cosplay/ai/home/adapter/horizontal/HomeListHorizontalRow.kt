/*
 * Renders a full-span row with a section title, an arrow and a nested horizontally scrolling list.
 * createViewHolder inflates the row layout, checks each required child view and wraps them in a
 * ListRowBinding, throwing if one is absent. On each bind the holder sets the title and turns the
 * arrow for right-to-left locales. It attaches its lazily built HorizontalRowAdapter with a fresh
 * horizontal LinearLayoutManager, submits the items and restores the saved scroll position. A
 * ScrollPositionListener writes the first visible position back into the same data object when
 * scrolling stops, and the previous listener is removed first so only one writes at a time.
 */
package cosplay.ai.home.adapter.horizontal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.history.adapter.inflaterFrom
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.id as ViewIds
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import viewlookup.ViewFinder
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import java.util.Locale
import kotlin.reflect.KClass
import databinding.ListRowBinding
import androidx.core.text.TextUtilsCompat
import survey.adapter.RowClickListener

class HomeListHorizontalRow : AdapterDelegate() {
    override fun layoutId(): Int =
        LayoutIds.row_home_horizontal_list
    override fun dataClass(): KClass<HomeListHorizontalData> =
        HomeListHorizontalData::class
    init {
        // Set once at construction, before any view holder is created, so every row from this
        // delegate is full span.
        isFullSpan=true
    }
    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        index: Int
    ) {
        (holder as ViewHolder).bind(data as HomeListHorizontalData, index)
    }

    override fun createViewHolder(
        parent: ViewGroup, adapter: Adapter,
        clickListener: ((Any) -> Unit)?
    ): BaseViewHolder {
        val root = adapter.inflaterFrom(parent).inflate(
            LayoutIds.row_home_horizontal_list, parent, false
        )
        // Each required view is looked up in turn; the last id tried names the missing one
        var missingId = ViewIds.rightArrow
        val rightArrow = ViewFinder.findChildViewById<AppCompatImageView>(missingId, root)
        if (rightArrow != null) {
            missingId = ViewIds.rvSection
            val rvSection = ViewFinder.findChildViewById<RecyclerView>(missingId, root)
            if (rvSection != null) {
                missingId = ViewIds.sectionIdWrapper
                val sectionIdWrapper = ViewFinder.findChildViewById<View>(missingId, root)
                if (sectionIdWrapper != null) {
                    missingId = ViewIds.tvSection
                    val tvSection = ViewFinder.findChildViewById<TextView>(missingId, root)
                    if (tvSection != null) {
                        // The layout's root must be a ConstraintLayout; any other root type fails
                        // this cast with a ClassCastException rather than the missing-view
                        // exception.
                        val viewBinding = ListRowBinding(
                            root as ConstraintLayout,
                            rightArrow,
                            rvSection,
                            sectionIdWrapper,
                            tvSection,
                        )
                        return ViewHolder(viewBinding, clickListener)
                    }
                }
            }
        }
        // For example, with rightArrow present and rvSection absent, missingId still holds
        // rvSection here, so the message carries that view's resource name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class ViewHolder(
        viewBinding: ListRowBinding,
        clickListener: ((Any) -> Unit)?
    ) :
        BaseViewHolder(viewBinding) {
        val clickListener: ((Any) -> Unit)?

        init {
            this.clickListener = clickListener
        }

        /**
         * Built on first use and kept for the holder's lifetime, so a recycled holder reuses the
         * same nested adapter and only its list is replaced by submitList.
         */
        val homeAdapter by lazy { HorizontalRowAdapter(clickListener) }

        /** The scroll listener of the section bound last; taken off before the next bind. */
        private var scrollListener: ScrollPositionListener? = null

        override fun onBind(data: BaseAdapterData, index: Int) {
            data.let { data1 ->
                (data1 as HomeListHorizontalData).run {
                    val currentLocale: Locale = Locale.getDefault()

                    // Taken from the default locale, not from the view's resolved direction; 0
                    // means left-to-right, and any other value turns the arrow 180 degrees.
                    val layoutDirection: Int = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale)

                    // Check the layout direction
                    if (layoutDirection== 0) {
                        // The layout is in LTR mode
                        (binding as ListRowBinding).rightArrow.setRotation(0f)
                    } else {
                        // The layout is in RTL mode

                        (binding as ListRowBinding).rightArrow.setRotation(180f)
                    }


                    (binding as ListRowBinding).tvSection.text = title
                    // A new manager is made on every bind, and the same instance is handed to the
                    // scroll listener, so the listener reads positions from the manager actually
                    // attached.
                    val layoutManager =
                        LinearLayoutManager(
                            (binding as ListRowBinding).root.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                    with((binding as ListRowBinding).rvSection) {
                        adapter = homeAdapter
                        this.layoutManager = layoutManager
                        // DEFAULT_INDEX is 0, so no off-screen item views are held in this cache.
                        setItemViewCacheSize(DEFAULT_INDEX)
                        homeAdapter.submitList(items)
                        // A value of 0 is the list's natural start and needs no scroll; a positive
                        // value is the position a ScrollPositionListener saved earlier.
                        if (scrollPosition > 0) {
                            scrollToPosition(scrollPosition)
                        }
                        // Without this, a recycled holder would keep writing scroll positions into
                        // the data of a section it no longer shows.
                        scrollListener?.let { removeOnScrollListener(it) }
                        addOnScrollListener(ScrollPositionListener(layoutManager, this@run).also { scrollListener = it })
                    }

                    // Only the title wrapper takes this click, not the nested list, and the
                    // listener is rebuilt each bind with the current data.
                    val listener = RowClickListener(this@ViewHolder, this, 1)
                    (binding as ListRowBinding).sectionIdWrapper.setOnClickListener(listener)
                }
            }
        }

        companion object {
            private const val DEFAULT_INDEX = 0
        }
    }
}
