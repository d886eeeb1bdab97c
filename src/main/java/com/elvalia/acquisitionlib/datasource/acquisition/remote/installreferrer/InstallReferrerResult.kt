/*
 * Pairs the acquisition type chosen from the install referrer with the properties derived from it.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties

class InstallReferrerResult(
    val acquisitionType: AcquisitionType,
    val properties: AcquisitionProperties
)
