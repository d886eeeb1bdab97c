/*
 * A library without settings, initialized after CoreLibrary and EventBoxLibrary.
 */
package com.elvalia.initlib.libraries

class Web2AppLibrary : Library() {
    override fun dependencies(): List<Class<out Library>> =
        listOf(CoreLibrary::class.java, EventBoxLibrary::class.java)
}
