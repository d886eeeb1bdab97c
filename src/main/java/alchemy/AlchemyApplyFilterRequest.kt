/*
 * Bundles an optional invoice token with the filter and image identifiers.
 */
package alchemy

data class AlchemyApplyFilterRequest(
    val invoiceToken: String?,
    val filterId: String,
    val imageId: String
)
