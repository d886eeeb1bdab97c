/*
 * ASPECT_FREE's zeros are never divided: FaceCropImageView checks for it first.
 */
package cosplay.ai.facecrop.model

/**
 * Width to height of a crop frame; [ASPECT_FREE] lets the frame take any shape.
 */
enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(0f, 0f),
    ASPECT_16_9(16f, 9f),
    ASPECT_9_16(9f, 16f)
}
