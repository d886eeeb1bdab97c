/*
 * Pairs an install source type with its attribution properties.
 */
package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties

data class AcquisitionState(val type: AcquisitionType, val properties: AcquisitionProperties)
