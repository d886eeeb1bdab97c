/*
 * Row data of a selector sheet. Each resource id is nullable, so a row may lack an icon, text or
 * colour.
 */
package cosplay.ai.uimodule.bottomsheet

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetSelectorData(
    @DrawableRes val iconRes: Int?,
    @StringRes val text: Int?,
    @ColorRes val colorRes: Int?
) : BaseAdapterData
