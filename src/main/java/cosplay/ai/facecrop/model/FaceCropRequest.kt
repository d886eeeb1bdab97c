package cosplay.ai.facecrop.model

/**
 * A picture to open for cropping; [aspectMaxRatio] is the share of the faces' size added on each
 * side of the square around them.
 */
data class FaceCropRequest(
    val filePath: String,
    val aspectMaxRatio: Float
)
