/*
 * Sorts by dependency count, fewest first: a library with 0 dependencies precedes one with 2, and
 * equal counts compare as 0.
 */
package sorting

import com.elvalia.initlib.libraries.Library

/**
 * Orders libraries so that each comes after those it depends on: a library's dependency list
 * holds all of them, so it is longer than that of any library it needs.
 */
class LibraryComparator : Comparator<Library> {
    override fun compare(first: Library, second: Library): Int =
        first.dependencies().size.compareTo(second.dependencies().size)
}
