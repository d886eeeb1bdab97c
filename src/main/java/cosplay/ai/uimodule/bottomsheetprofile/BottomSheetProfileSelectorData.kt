/*
 * Parcelable row of the profile sheet. Every text is nullable, and isSelected is mutable and
 * starts as false.
 */
package cosplay.ai.uimodule.bottomsheetprofile

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetProfileSelectorData(
    val id: String?,
    val title: String?,
    val imageUrl: String?,
    val explanation: String?,
    var isSelected: Boolean = false
) : BaseAdapterData
