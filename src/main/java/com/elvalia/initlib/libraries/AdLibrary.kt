/*
 * Holds a function that adjusts an Ads.Builder; initialized after CoreLibrary.
 */
package com.elvalia.initlib.libraries

import com.elvalia.adlib.Ads

class AdLibrary(val builderAction: (Ads.Builder) -> Ads.Builder) : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
