/*
 * A section row's label resource and whether its switch is on.
 */
package viewdata

import androidx.annotation.StringRes

data class SectionSwitchViewData(
    @StringRes val textRes: Int,
    val isSwitchChecked: Boolean
)
