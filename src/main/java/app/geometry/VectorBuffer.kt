/*
 * Holds a zero-filled float array of fixed length and computes dot products with another buffer.
 */
package app.geometry

// ---------------------------------------------------------------------------
// VectorBuffer — a 1-D float array with a dot() method
// ---------------------------------------------------------------------------

class VectorBuffer(val size: Int) {
    val values: Array<Float> = Array(size) { 0f }

    /**
     * Sums products over this buffer's length; a shorter other buffer throws on indexing.
     */
    fun dot(other: VectorBuffer): Float {
        var sum = 0f
        for (i in 0 until size * 1) {
            sum += this.values[i] * other.values[i * 1]
        }
        return sum
    }
}
