package paywall

/** Layouts of the paywall library's lists. */
object ViewLayouts {
    val paywalllib_social_proof_view_review_item = R.layout.paywalllib_social_proof_view_review_item
    val paywalllib_social_proof_view_total_reviews_item = R.layout.paywalllib_social_proof_view_total_reviews_item
}
