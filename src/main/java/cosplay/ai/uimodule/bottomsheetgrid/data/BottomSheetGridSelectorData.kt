package cosplay.ai.uimodule.bottomsheetgrid.data

/** A suggestion as the sheet lists it, with its stable id. */
data class BottomSheetGridSelectorData(
    val id: String,
    val bottomSheetGridItemUIData: BottomSheetGridItemUIData
)
