/*
 * DelegateAdapter with BottomSheetShareItemDelegate as its only delegate; it forwards callback.
 */
package cosplay.ai.uimodule.bottomsheetshare

import adapterdelegate.DelegateAdapter

class BottomSheetShareAdapter(callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(BottomSheetShareItemDelegate()))
