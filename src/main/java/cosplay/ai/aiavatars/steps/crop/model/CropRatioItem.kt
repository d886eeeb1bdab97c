package cosplay.ai.aiavatars.steps.crop.model

import cosplay.ai.facecrop.model.AspectRatio

/**
 * One ratio option of the crop step; a null [aspectRatio] crops freely. [eventName] names the
 * ratio in the events.
 */
data class CropRatioItem(
    val aspectRatio: AspectRatio?,
    val eventName: String,
    var isSelected: Boolean = false
)
