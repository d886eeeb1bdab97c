package cosplay.ai.home.adapter.squarelist

import android.view.View

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileDelegate.ProfileViewHolder
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import cosplay.ai.uimodule.bottomsheetshare.BottomSheetShareItemDelegate
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareItemData

import adapterdelegate.BaseViewHolder

class SquareItemClickListener(
    val holder: BaseViewHolder,
    val data: BaseAdapterData,
    val kind: Int
) : View.OnClickListener {
    /**
     * Kind 0 expects a video tile holder with HomeSquareListItemVideoData, 1 an image tile with
     * HomeSquareListItemData, 2 a square-list row with HomeSquareListData, 3 a bottom-sheet share
     * item; every other kind casts to ProfileViewHolder and BottomSheetProfileSelectorData, so a
     * mismatch throws. With a null callback the click does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                holder as HomeSquareListItemVideoRow.HomeSquareListItemVideoViewHolder
                data as HomeSquareListItemVideoData
                holder.onItemClick?.invoke(data)
            }
            1 -> {
                (holder as HomeSquareListDelegate.SquareListViewHolder).onItemClick?.invoke(data as HomeSquareListItemData)
            }
            2 -> {
                (holder as HomeSquareListRow.ViewHolder).onItemClick?.invoke(data as HomeSquareListData)
            }
            3 -> {
                (holder as BottomSheetShareItemDelegate.BottomSheetShareViewHolder).listener?.invoke(
                    data as BottomSheetShareItemData
                )
            }
            else -> {
                holder as ProfileViewHolder
                data as BottomSheetProfileSelectorData
                holder.onItemClick?.invoke(data)
            }
        }
    }
}
