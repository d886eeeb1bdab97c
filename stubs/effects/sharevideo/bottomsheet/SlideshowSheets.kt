package cosplay.ai.sharevideo.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter

/*
 * Stand-ins for the slideshow editor's sheets (its module is not in this build): the scene options
 * sheet and the filter pack picker, with the listener types their host implements. They open as
 * plain bottom sheets.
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

class FilterPackDialogFragment : BottomSheetDialogFragment() {
    interface Listener {
        fun onFilterPackSelected(filterPack: PackFilter)
    }
}
