// Stand-in for kotlinx.collections.immutable's ListImplementation index checks, under its R8 name.
package f0

object c_2 {
    /** Checks that index is an element index of a list of the given size. */
    fun a(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /** Checks that fromIndex..toIndex is a range of a list of the given size. */
    fun c(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
