/*
 * Holds the type and properties a remote source resolved, which AcquisitionImpl repacks into
 * AcquisitionState.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties

class AcquisitionResult(val acquisitionType: AcquisitionType, val acquisitionProperties: AcquisitionProperties)
