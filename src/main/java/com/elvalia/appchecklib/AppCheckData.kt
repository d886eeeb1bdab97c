package com.elvalia.appchecklib

/**
 * AppCheckData for public api
 *
 * @param country country code.
 * @param region region code.
 * @param countryLatitude latitude of country
 * @param countryLongitude longitude of country
 * @param isUserReviewer whether the user is a reviewer or not.
 * @param forceUpdate force update
 * @param identifier identifier
 * @param updatedAt updated at
 * @param versionCode version code
 * @param reviewerReason reviewer reason
 * */
data class AppCheckData(
    val country: String?,
    val region: String?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val isUserReviewer: Boolean?,
    val forceUpdate: Boolean?,
    val identifier: String,
    val updatedAt: Long?,
    val versionCode: Int?,
    val reviewerReason: String?
)
