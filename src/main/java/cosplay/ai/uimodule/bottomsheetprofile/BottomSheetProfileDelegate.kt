/*
 * Renders each BottomSheetProfileSelectorData item as a profile row in a delegate-based list.
 * createViewHolder inflates the row binding and hands the click callback to a ProfileViewHolder,
 * and bindViewHolder passes each item on to that holder. onBind shows a selected or unselected
 * icon, the title and a circle-cropped profile image, and makes the whole row report its item
 * through the click callback.
 */
package cosplay.ai.uimodule.bottomsheetprofile

import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import cosplay.ai.uimodule.R
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.databinding.RowItemBottomSheetProfileDialogBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass

class BottomSheetProfileDelegate : AdapterDelegate() {


    override fun layoutId(): Int {
        return R.layout.row_item_bottom_sheet_profile_dialog
    }

    override fun dataClass(): KClass<BottomSheetProfileSelectorData> {
        return BottomSheetProfileSelectorData::class
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        // These unchecked casts throw ClassCastException if a different data type or holder type
        // reaches this delegate.
        val confData = data as BottomSheetProfileSelectorData
        (holder as ProfileViewHolder).bind(confData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: ((Any) -> Unit)?
    ): BaseViewHolder {
        // attachToParent is false because the RecyclerView attaches row views itself.
        return ProfileViewHolder(
            RowItemBottomSheetProfileDialogBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemClick
        )
    }


    class ProfileViewHolder(
        binding: RowItemBottomSheetProfileDialogBinding,
        val onItemClick: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {

        companion object {
            const val VIEW_TYPE = 0
        }

        override fun onBind(data: BaseAdapterData, position: Int) {
            val baseData = data as BottomSheetProfileSelectorData
            (binding as RowItemBottomSheetProfileDialogBinding).also { rowBinding ->
                if (baseData.isSelected) {
                    rowBinding.icTextStart.setImageResource(R.drawable.ic_selected_style)
                } else {
                    rowBinding.icTextStart.setImageResource(R.drawable.ic_selectednot_style_profile)
                }
                rowBinding.textViewRow.text = baseData.title
                // Glide shows the placeholder until the image at imageUrl has loaded, and
                // circleCrop clips the result to a circle.
                rowBinding.root.also { root ->
                    Glide.with(root.context)
                        .load(baseData.imageUrl)
                        .placeholder(R.drawable.ic_profile)
                        .circleCrop()
                        .into(rowBinding.proImage)
                    // The listener is set again on each bind so that a click reports the item now
                    // bound, not one from an earlier use of this row.
                    root.setOnClickListener { onItemClick?.invoke(baseData) }
                }
            }


        }

    }
}
