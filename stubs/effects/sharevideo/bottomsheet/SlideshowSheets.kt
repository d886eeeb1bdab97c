package cosplay.ai.sharevideo.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/*
 * Stand-in for the slideshow editor's scene options sheet (its module is not in this build), with
 * the listener type its host implements. It opens as a plain bottom sheet. (The filter pack sheet
 * is the project's own FilterPackDialogFragment.)
 */

class SceneOptionsBottomSheet : BottomSheetDialogFragment() {

    /** A scene's chosen options: its length (ms), crop ("fill-center", "fit-start", ...), or removal. */
    data class OptionState(
        val key: String,
        val duration: Long,
        val cropKey: String?,
        val isRemoved: Boolean
    )

    interface Listener {
        fun onStateChange(state: OptionState)
    }
}
