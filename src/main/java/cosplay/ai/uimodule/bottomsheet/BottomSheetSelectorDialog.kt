/*
 * Wraps a Material BottomSheetDialog that lists selectable rows and reports the chosen one.
 * Assigning selectorItems submits the list to a lazily created adapter. A row click travels from
 * the adapter to resultClicked, which passes the item to resultListener and then dismisses the
 * dialog.
 */
package cosplay.ai.uimodule.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import cosplay.ai.uimodule.extensions.setupDimensions
import databinding.BottomSheetSelectorDialogBinding
import uiresources.LayoutIds
import uiresources.StyleIds

class BottomSheetSelectorDialog(context: Context) {

  val dialog = BottomSheetDialog(context, StyleIds.LocalBottomSheetDialog)

  var resultListener: ((Any) -> Unit)? = null //Callback from adapter row item

  var selectorItems: List<BottomSheetSelectorData>? = null
    set(value) {
      field = value
      bottomSheetSelectorAdapter.submitList(value)
    }

  private lateinit var binding: BottomSheetSelectorDialogBinding

  /**
   * Created on first use, which is setUpView during init, so it exists before any selectorItems
   * assignment.
   */
  private val bottomSheetSelectorAdapter: BottomSheetSelectorListAdapter by lazy {
    BottomSheetSelectorListAdapter(this::resultClicked)
  }

  private fun resultClicked(data: Any) {
    // Values of any other type are ignored and leave the dialog open.
    if (data is BottomSheetSelectorData) {
      resultListener?.invoke(data)
      dialog.dismiss()
    }
  }

  init {
    setupDimensions(context)
    setUpView()
  }

  private fun setUpView() {
    val bottomSheetView = LayoutInflater.from(dialog.context)
        .inflate(LayoutIds.dialog_bottom_sheet_selector, null, false)
    binding = BottomSheetSelectorDialogBinding.bind(bottomSheetView)

    with(binding) {
      dialog.setContentView(root)
      listView.adapter = bottomSheetSelectorAdapter

      dialog.setCancelable(true)
      dialog.setCanceledOnTouchOutside(true)

      // Skipping the collapsed state makes the sheet open fully expanded and hide directly when
      // dragged down.
      dialog.behavior.skipCollapsed = true
      dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }
}
