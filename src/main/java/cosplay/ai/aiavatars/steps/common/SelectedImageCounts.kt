/*
 * Flows that take a single picture set both bounds to 1, as FACE_SWAP does; AI_MIX accepts one to
 * five.
 */
package cosplay.ai.aiavatars.steps.common

/**
 * How many pictures each flow asks the user for: at least [min], at most [max].
 */
enum class SelectedImageCounts(val min: Int, val max: Int) {
    AI_AVATAR(10, 15),
    FLUX(10, 15),
    FLUX_MULTI(10, 15),
    FLUX_VIDEO(1, 1),
    AI_MIX(1, 5),
    AI_MIX_MULTI(1, 5),
    AI_MIX_VIDEO(1, 5),
    AI_MIX_STICKER(1, 5),
    ANIMATE_DIFF(1, 1),
    FACE_SWAP(1, 1),
    FACE_SWAP_MULTI(1, 1)
}
