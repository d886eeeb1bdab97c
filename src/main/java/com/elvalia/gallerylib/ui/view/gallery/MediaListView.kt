/*
 * Wraps a RecyclerView of media items in a MediaAdapter and passes item selection from the adapter
 * to a callback the caller supplies. This view sets no data on the adapter itself.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import medialist.MediaAdapter
import medialist.MediaItem
import resources.R

class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_gallery_lib_media_list, this, true)

    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewMediaList)
    private val adapter = MediaAdapter()

    init {

        // With no item animator, adapter updates apply without the default change and move
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun setOnItemSelectedListener(itemSelectedListener: Callback<MediaItem, Unit>) {
        adapter.itemSelectedListener = itemSelectedListener
    }
}
