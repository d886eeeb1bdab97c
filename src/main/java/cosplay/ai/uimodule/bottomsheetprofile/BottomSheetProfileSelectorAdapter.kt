/*
 * DelegateAdapter with BottomSheetProfileDelegate as its only delegate; it forwards callback.
 */
package cosplay.ai.uimodule.bottomsheetprofile

import adapterdelegate.DelegateAdapter

class BottomSheetProfileSelectorAdapter(callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(BottomSheetProfileDelegate()))
