/*
 * DelegateAdapter with BottomSheetSelectorAdapter as its only delegate; it forwards callback.
 */
package cosplay.ai.uimodule.bottomsheet

import adapterdelegate.DelegateAdapter

class BottomSheetSelectorListAdapter(callback: ((Any) -> Unit)?) :
    DelegateAdapter(callback, listOf(BottomSheetSelectorAdapter()))
