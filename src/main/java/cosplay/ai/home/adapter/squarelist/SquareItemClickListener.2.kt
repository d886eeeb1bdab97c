package cosplay.ai.home.adapter.squarelist

import android.view.View
import adapterdelegate.BaseViewHolder
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetshare.BottomSheetShareItemDelegate
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareItemData

// Kind 0 handles a square-list row, any other kind a bottom-sheet share item.
class SquareItemClickListener(
    private val holder: BaseViewHolder,
    private val data: BaseAdapterData,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * The holder and data types must match the kind, or the casts throw on click. With a null
     * callback the click does nothing.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (holder as HomeSquareListRow.ViewHolder).onItemClick?.invoke(data as HomeSquareListData)
            }

            else -> {
                (holder as BottomSheetShareItemDelegate.BottomSheetShareViewHolder).listener?.invoke(
                    data as BottomSheetShareItemData
                )
            }
        }
    }

}
