/*
 * A country flag, off by default, and a function adjusting the PayBoxBuilder; only CoreLibrary
 * must come first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.payboxlib.PayBoxBuilder

/** countryInfoEnabled hands PayBox the country the app check found. */
class PayBoxLibrary(
    val countryInfoEnabled: Boolean = false,
    val builderAction: (PayBoxBuilder) -> PayBoxBuilder
) : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
