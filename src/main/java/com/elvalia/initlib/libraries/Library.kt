/*
 * Base of every library setting: each subclass declares its dependencies and is handed the full
 * list it is initialized with.
 */
package com.elvalia.initlib.libraries

/**
 * A library InitLibInitializer sets up. dependencies() lists, in full, the libraries that must be
 * initialized before this one (LibraryComparator orders by it).
 */
abstract class Library {
    /** The libraries being initialized together with this one. */
    protected var libraries: List<Library> = emptyList()
        private set

    open fun dependencies(): List<Class<out Library>> = emptyList()

    /**
     * For AcquisitionLibrary this yields "AcquisitionLibrary after [CoreLibrary,
     * EventBoxLibrary]".
     */
    open fun debugInfo(): Array<String> =
        arrayOf("${javaClass.simpleName} after ${dependencies().map { it.simpleName }}")

    fun bindLibraries(libraries: List<Library>) {
        this.libraries = libraries
    }
}
