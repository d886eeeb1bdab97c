/*
 * Parcelable row of the share sheet: a type string plus its BottomSheetShareType.
 */
package cosplay.ai.uimodule.bottomsheetshare.data

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetShareItemData(
    val type: String,
    val shareType: BottomSheetShareType
) : BaseAdapterData
