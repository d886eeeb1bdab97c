/*
 * Attribution fields of an install. Every field is nullable and defaults to null, so the
 * no-argument instance means nothing is known yet.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

data class AcquisitionProperties(
    val status: String? = null,
    val mediaSource: String? = null,
    val campaign: String? = null,
    val campaignId: String? = null,
    val adSet: String? = null,
    val ad: String? = null,
    val subId1: String? = null,
    val subId2: String? = null,
    val subId3: String? = null,
    val subId4: String? = null,
    val subId5: String? = null
)
