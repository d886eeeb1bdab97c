package com.elvalia.acquisitionlib

/** UNKNOWN until the install source is known. */
enum class AcquisitionType { UNKNOWN, ORGANIC, CAMPAIGN }
