package cosplay.ai.aiavatars.steps.selectstyle.adapter

import androidx.media3.common.Player
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One style of the select-style list: its product, name, preview video and whether it is picked. */
@Parcelize
data class SelectStyleData(
    val id: String,
    val name: String?,
    val thumbnailUrl: String?,
    val videoUrl: String?,
    var isSelected: Boolean = false,
    var position: Int = -1
) : BaseAdapterData {
    /** The preview player the row plays the video with; the screen gives one to each row. */
    @IgnoredOnParcel
    var player: Player? = null
}
