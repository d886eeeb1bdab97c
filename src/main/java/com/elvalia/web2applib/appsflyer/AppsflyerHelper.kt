package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties
import kotlinx.coroutines.flow.first

/** The install's AppsFlyer attribution, as the acquisition library resolved it. */
class AppsflyerHelper {

    /** Suspends until the acquisition library knows the install source. */
    suspend fun fetchAttribution(): AcquisitionProperties =
        Acquisition.acquisitionFlow().first { it.type != AcquisitionType.UNKNOWN }.properties
}
