/*
 * A library without settings, initialized after CoreLibrary.
 */
package com.elvalia.initlib.libraries

class UtilityLibrary : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
