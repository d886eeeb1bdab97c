/*
 * Describes the JSON shape of a paywall response for Gson, mapping snake_case keys to a required
 * paywall ID, an optional image URL and optional prioritised products.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote.model

import com.google.gson.annotations.SerializedName

data class PaywallRemoteDataModel(
    @SerializedName("paywall_id") val paywallID: String,
    @SerializedName("image_url") val imageURL: String? = null,
    @SerializedName("products") val products: List<Product>? = null,
) {

    data class Product(
        @SerializedName("id") val id: String,
        @SerializedName("priority") val priority: Int? = null,
    )
}
