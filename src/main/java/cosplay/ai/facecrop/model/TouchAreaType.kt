/*
 * Nine areas forming a three-by-three grid, listed row by row from the top left.
 */
package cosplay.ai.facecrop.model

/**
 * Where a touch lies around a crop rect: beyond one of its sides or corners, or on it.
 */
enum class TouchAreaType {
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    LEFT,
    CENTER,
    RIGHT,
    BOTTOM_LEFT,
    BOTTOM,
    BOTTOM_RIGHT
}
