/*
 * For example, blend(3f, 1f, 0.5f, 10f) returns (3 - 1) * 0.5 + 10 = 11f.
 */
package d5

object FloatOps {
    /**
     * (from - to) * fraction + offset, a linear step from offset scaled by fraction.
     */
    fun blend(from: Float, to: Float, fraction: Float, offset: Float): Float = (from - to) * fraction + offset
}
