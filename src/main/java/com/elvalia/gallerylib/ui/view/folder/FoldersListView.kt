/*
 * Hosts a folder list that slides down into view when shown and slides back up, above the view's
 * top edge, when hidden. onSizeChanged records the view's height and moves the list up by that
 * full height. setFolderItems then animates the list to 0 or back to that offset, and it replaces
 * the list contents. Item clicks are forwarded to the adapter's onItemClick.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import gallery.folders.FoldersListAdapter
import gallery.folders.FoldersListItemViewState
import gallery.folders.FoldersListViewState
import bl.Callback
import resources.R

class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_gallery_lib_folders, this, true)

    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewFolders)
    private val adapter = FoldersListAdapter()

    /**
     * Last measured height of this view. It stays 0 until the first size change, so a hide
     * requested before then animates to 0.
     */
    private var panelHeight = 0

    init {
        recyclerView.adapter = adapter
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        panelHeight = h
        recyclerView.translationY = -panelHeight.toFloat()
    }

    fun setFolderItems(viewState: FoldersListViewState) {
        val isVisible = viewState.isShowing
        if (isVisible) {
            recyclerView
                .animate()
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else if (!isVisible) {
            recyclerView
                .animate()
                .translationY(-panelHeight.toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }

        // The adapter's own list is cleared and refilled in place, then fully rebound, so every
        // row redraws even when only one folder changed.
        val folderItems = viewState.items
        val items = adapter.items

        items.clear()
        items.addAll(folderItems)

        adapter.notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(itemSelectedListener: Callback<FoldersListItemViewState, Unit>) {
        adapter.onItemClick = itemSelectedListener
    }
}
