/*
 * Shows a bottom sheet with a selectable list of profiles and a continue button that reports the
 * current choice. Configure it from the lambda passed to show, normally by calling setItems, which
 * stores the items and the callback and preselects the first item. show then attaches the adapter,
 * submits the list, wires the button and opens the sheet. Row clicks go through resultClicked,
 * which updates selectedData and the explanation text and toggles the isSelected flags in place.
 * The sheet stays open after continue until dismiss is called.
 */
package cosplay.ai.uimodule.bottomsheetprofile

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import cosplay.ai.uimodule.R
import cosplay.ai.uimodule.databinding.DialogBottomSheetProfileSelectorBinding
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.screenDimension
import cosplay.ai.uimodule.extensions.show

class BottomSheetProfileSelectorDialog(context: Context) {
    private val bottomSheetDialog = BottomSheetDialog(context, R.style.LocalBottomSheetDialog)
    private lateinit var mViewBinding: DialogBottomSheetProfileSelectorBinding
    /**
     * The adapter is created on first use and sends every row click to resultClicked.
     */
    private val bottomSheetSelectorAdapter: BottomSheetProfileSelectorAdapter by lazy {
        BottomSheetProfileSelectorAdapter(::resultClicked)
    }
    /**
     * This stays null when items is null or empty, and continue then reports null.
     */
    private var selectedData: BottomSheetProfileSelectorData? = null
    private var items: List<BottomSheetProfileSelectorData>? = null
    private var resultCallback: ((BottomSheetProfileSelectorData?) -> Unit)? = null


    init {
        context.screenDimension()
        mViewBinding = DialogBottomSheetProfileSelectorBinding.inflate(
            LayoutInflater.from(bottomSheetDialog.context)
        )
        bottomSheetDialog.setContentView(mViewBinding.root)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        // With skipCollapsed, the sheet opens fully expanded, and dragging it down hides it
        // instead of stopping at a collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun dismiss() {
        bottomSheetDialog.dismiss()
    }

    fun setItems(
        resultCallback: ((BottomSheetProfileSelectorData?) -> Unit)?,
        items: List<BottomSheetProfileSelectorData>?
    ) {
        this.items = items
        this.resultCallback = resultCallback
        // Only selectedData is set here. The first item's isSelected flag is left as the caller
        // supplied it.
        this.selectedData = items?.getOrNull(0)
        bottomSheetSelectorAdapter.submitList(items)
    }

    fun show(func: (BottomSheetProfileSelectorDialog) -> Unit) {
        // The lambda runs first, so items and a callback set inside it are in place before the
        // list and button are wired.
        func.invoke(this)
        mViewBinding.listView.apply {
            adapter = bottomSheetSelectorAdapter
            layoutManager = LinearLayoutManager(mViewBinding.root.context)
        }
        bottomSheetSelectorAdapter.submitList(items)
        mViewBinding.continueBtn.setOnClickListener {
            // This only reports the selection and does not dismiss the sheet.
            resultCallback?.invoke(selectedData)
        }
        bottomSheetDialog.show()
        bottomSheetDialog.behavior.isHideable = true
    }

    private fun resultClicked(item: Any) {
        if (item is BottomSheetProfileSelectorData) {
            selectedData = item
            // A null explanation hides the text view; any other value is shown, including an empty
            // one.
            if (item.explanation == null) {
                mViewBinding.explanationText.hide()
            } else {
                mViewBinding.explanationText.text = item.explanation
                mViewBinding.explanationText.show()
            }
            // Mark only the clicked profile as selected
            bottomSheetSelectorAdapter.currentList.forEachIndexed { index, data ->
                if (data is BottomSheetProfileSelectorData) {
                    // Rows are matched by id and their objects are changed in place. For example,
                    // with ids 1, 2 and 3 and 2 selected, clicking 3 sets index 2 true and index 1
                    // false, and only those two rows are refreshed.
                    if (item.id == data.id) {
                        data.isSelected = true
                        bottomSheetSelectorAdapter.notifyItemChanged(index, data)
                    } else if (data.isSelected) {
                        data.isSelected = false
                        bottomSheetSelectorAdapter.notifyItemChanged(index, data)
                    }
                }
            }
        }
    }
}
