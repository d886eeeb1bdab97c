/*
 * Adapter for a square-list section's tiles, built from the two tile delegates.
 */
package cosplay.ai.home.adapter.squarelist

import adapterdelegate.DelegateAdapter
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

/**
 * The tiles of one square-list section, image or video; a tap on a tile goes to the section's
 * row callback.
 */
class HomeSquareListRowHomeAdapter(callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(HomeSquareListDelegate(), HomeSquareListItemVideoRow())) {

    /**
     * Reads the holder's onItemClick once, at construction; a later change to it is not seen by
     * this adapter.
     */
    constructor(holder: HomeSquareListRow.ViewHolder) : this(holder.onItemClick)

    fun submitItemList(items: List<BaseAdapterData>?) = submitList(items)
}
