/*
 * Settings for acquisition: an AppsFlyer key and a tool type, REFERRER unless given; needs
 * CoreLibrary and EventBoxLibrary first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.acquisitionlib.AcquisitionToolType

class AcquisitionLibrary(
    val appsFlyerKey: String,
    val acquisitionType: AcquisitionToolType = AcquisitionToolType.REFERRER
) : Library() {
    override fun dependencies(): List<Class<out Library>> =
        listOf(CoreLibrary::class.java, EventBoxLibrary::class.java)
}
