/*
 * Shows the media picked so far under a title that counts the selection against its limits, next
 * to an apply button. setMediaItems rebuilds the title and pads the list with placeholder slots.
 * It then diffs the list against the adapter's current list and dims the apply button until the
 * minimum is reached. Remove clicks are forwarded to the adapter, and apply clicks go to an
 * ActionClickListener built from this view.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import bl.UnitBlock
import resources.R
import app.selectedmedia.ActionClickListener
import app.selectedmedia.SelectedMediaAdapter
import app.selectedmedia.SelectedMediaDiffCallback
import java.util.UUID

class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_gallery_lib_selected_media_list, this, true)

    private val adapter = SelectedMediaAdapter()

    private val titleView = rootView.findViewById<TextView>(R.id.textViewSelectedMediaListTitle)
    private val applyButton = rootView.findViewById<ImageView>(R.id.imageViewApplyMultiSelection)

    /**
     * Held for the apply click handling; setOnApplyMultiSelectionListener only replaces it.
     */
    var applyListener: UnitBlock<Unit>? = null

    init {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewSelectedMediaList)
        recyclerView.adapter = adapter

        applyButton.setOnClickListener(ActionClickListener(this, 0))
    }

    fun setMediaItems(viewState: SelectedMediaListViewState) {
        val minCount = viewState.minCount
        val maxCount = viewState.maxCount
        val uris = viewState.uris

        // When the limits are equal, the title takes the required count and the picked count.
        // Otherwise it takes the minimum, the maximum and the picked count, in that order.
        if (minCount == maxCount) {
            titleView.text = context.resources.getString(
                R.string.gallerylib_media_selection_title_specific_count,
                maxCount.toString(), uris.size.toString()
            )
        } else {
            titleView.text = context.resources.getString(
                R.string.gallerylib_media_selection_title,
                minCount.toString(), maxCount.toString(), uris.size.toString()
            )
        }


        // Pad the list with empty placeholder slots up to MAX_PLACEHOLDER_COUNT
        val items = if (uris.size < MAX_PLACEHOLDER_COUNT && uris.size <= maxCount) {
            // For example, 2 picked with maxCount 5 adds 4 placeholders, for 6 slots in all. Six
            // or more picked, or more picked than maxCount, skips padding. Each call creates new
            // random ids for the placeholders.
            val emptyCount = MAX_PLACEHOLDER_COUNT - uris.size
            val items = ArrayList<SelectedMediaItemViewState>()
            items.addAll(uris)
            for (i in 0 until emptyCount) {
                items.add(
                    SelectedMediaItemViewState(
                        UUID.randomUUID().toString(),
                        Uri.EMPTY,
                        -99
                    )
                )
            }
            items
        } else {
            uris
        }

        val current = adapter.items
        // The diff is taken before adapter.items is touched, because current is that same list and
        // clearing it first would compare against an empty list.
        val diff = SelectedMediaDiffCallback(current, items)

        val diffResult = DiffUtil.calculateDiff(diff)
        diffResult.dispatchUpdatesTo(adapter)

        current.clear()
        current.addAll(items)

        // Only the look changes. For example, minCount 3 with 2 picked gives 0.6 alpha, but the
        // click listener stays in place.
        if (uris.size >= minCount) {
            applyButton.alpha = 1f
        } else {
            applyButton.alpha = 0.6f
        }
    }

    fun setOnApplyMultiSelectionListener(onApplyMultiSelectClickListener: UnitBlock<Unit>) {
        applyListener = onApplyMultiSelectClickListener
    }

    fun setOnItemRemoveClicked(itemRemoveClicked: Callback<SelectedMediaItemViewState, Unit>) {
        adapter.itemClickListener = itemRemoveClicked
    }

    companion object {
        private const val MAX_PLACEHOLDER_COUNT = 6
    }
}
