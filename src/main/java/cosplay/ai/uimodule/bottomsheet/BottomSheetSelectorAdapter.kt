/*
 * Adapter delegate that renders BottomSheetSelectorData rows for a delegating list adapter. It
 * declares the data class and row layout it handles and builds view holders from an inflated row
 * binding. It binds each item's optional icon, text and color. The callback given at creation is
 * kept in the view holder and receives the clicked item, so the row's owner decides what a
 * selection means.
 */
package cosplay.ai.uimodule.bottomsheet

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.RowItemBottomSheetBinding
import kotlin.reflect.KClass
import adapterdelegate.DelegateAdapter as Adapter
import uiresources.LayoutIds

class BottomSheetSelectorAdapter : AdapterDelegate() {

  override fun dataClass(): KClass<BottomSheetSelectorData> {
    return BottomSheetSelectorData::class
  }

  override fun layoutId(): Int {
    return LayoutIds.row_item_bottom_sheet_dialog
  }

  override fun bindViewHolder(
    holder: BaseViewHolder,
    data: BaseAdapterData,
    position: Int
  ) {
    (holder as BottomSheetSelectorViewHolder).bind(
        data as BottomSheetSelectorData, position
    )
  }

  override fun createViewHolder(
    parent: ViewGroup,
    adapter: Adapter,
    callback: ((Any) -> Unit)?
  ): BaseViewHolder {
    val binding: RowItemBottomSheetBinding = inflate(parent)
    return BottomSheetSelectorViewHolder(binding, callback)
  }

  inner class BottomSheetSelectorViewHolder(
    binding: RowItemBottomSheetBinding,
    private val itemListener: ((Any) -> Unit)?
  ) : BaseViewHolder(binding) {
    override fun onBind(
      data: BaseAdapterData,
      position: Int
    ) {
      val item: BottomSheetSelectorData = data as BottomSheetSelectorData

      val rowBinding = (binding as RowItemBottomSheetBinding)

      item.apply {
        iconRes?.let { rowBinding.icTextStart.setImageResource(it) }
        text?.let { rowBinding.textViewRow.setText(it) }
        // One color resource tints the icon through SRC_IN, which keeps the icon's shape but
        // replaces its colors, and also colors the row text.
        colorRes?.let {
          rowBinding.icTextStart.setColorFilter(
              ContextCompat.getColor(rowBinding.root.context, it), PorterDuff.Mode.SRC_IN
          )
          rowBinding.textViewRow.setTextColor(ContextCompat.getColor(rowBinding.root.context, it))
        }
      }
      // The click passes the whole item, not the position, to the listener.
      rowBinding.root.setOnClickListener {
        itemListener?.invoke(item)
      }
    }
  }

  private fun inflate(
    parent: ViewGroup
  ): RowItemBottomSheetBinding {
    // attachToParent is false because the list adds the row view itself.
    val itemBinding = RowItemBottomSheetBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
    return itemBinding
  }
}
