package cosplay.ai.uimodule.bottomsheetgrid.data

/**
 * The remote config value `result_suggestions`: the suggestions offered under a result, one list
 * per flow, and the base url of their pictures.
 */
data class BottomSheetGridSelector(
    val baseUrl: String?,
    val aiAvatar: List<BottomSheetGridItemUIData>?,
    val faceSwap: List<BottomSheetGridItemUIData>?,
    val wellaRia: List<BottomSheetGridItemUIData>?,
    val flux: List<BottomSheetGridItemUIData>?
)
