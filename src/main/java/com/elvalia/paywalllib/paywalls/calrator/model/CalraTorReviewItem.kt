/*
 * Defines the Parcelable rows of the paywall's review list: one user's titled review, or a summary
 * row that adds a numeric rating. @Parcelize writes every field.
 */
package com.elvalia.paywalllib.paywalls.calrator.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A row of the paywall's social proof: one user's review, or the overall rating. */
sealed class CalraTorReviewItem : Parcelable {
    @Parcelize
    data class UserReview(val title: String, val description: String) : CalraTorReviewItem()

    @Parcelize
    data class TotalReviews(val title: String, val description: String, val rating: Float) : CalraTorReviewItem()
}
