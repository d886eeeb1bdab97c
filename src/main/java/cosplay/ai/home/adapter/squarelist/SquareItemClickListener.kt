package cosplay.ai.home.adapter.squarelist

import android.view.View

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileDelegate.ProfileViewHolder
import cosplay.ai.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData

import adapterdelegate.BaseViewHolder

class SquareItemClickListener(
    val holder: BaseViewHolder,
    val data: BaseAdapterData,
    val kind: Int
) : View.OnClickListener {
    /**
     * Kind 0 expects a VideoViewHolder with HomeSquareListItemVideoData; every other kind casts to
     * ProfileViewHolder and BottomSheetProfileSelectorData, so a mismatch throws.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                holder as HomeSquareListVideoDelegate.VideoViewHolder
                data as HomeSquareListItemVideoData
                holder.onItemClick?.invoke(data)
            }
            else -> {
                holder as ProfileViewHolder
                data as BottomSheetProfileSelectorData
                holder.onItemClick?.invoke(data)
            }
        }
    }
}
