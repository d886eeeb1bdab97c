// Stand-in for Compose's Offset under its R8 name: x and y packed as two float bit patterns in a
// long (x in the high 32 bits).
package h0

object e_2 {
    private fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    fun e(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

    fun f(offset: Long): Float = Float.fromBits(offset.toInt())

    /** first minus second. */
    fun g(first: Long, second: Long): Long = pack(e(first) - e(second), f(first) - f(second))

    /** first plus second. */
    fun h(first: Long, second: Long): Long = pack(e(first) + e(second), f(first) + f(second))
}
