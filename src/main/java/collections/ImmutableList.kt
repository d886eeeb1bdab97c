/*
 * Declares a read-only list type and, inside it, a private sublist view that reads through to a
 * source list by offsetting indices rather than copying elements.
 */
package collections

import f0.c_2

interface ImmutableList<out E> : List<E>, Collection<E> {

    /**
     * A view of [source] from [fromIndex] (inclusive) to the end index (exclusive).
     */
    private class ImmutableSubList<out E>(
        val source: ImmutableList<E>,
        val fromIndex: Int,
        toIndex: Int
    ) : kotlin.collections.AbstractList<E>(), ImmutableList<E> {
        override val size: Int

        init {
            c_2.c(fromIndex, toIndex, source.size)
            // The view covers fromIndex until toIndex, so 2 and 5 give size 3.
            size = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            c_2.a(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            c_2.c(fromIndex, toIndex, size)
            // A nested view points straight at the original source with the offsets added, so
            // subList(1, 2) of a view starting at 2 reads source index 3.
            return ImmutableSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
