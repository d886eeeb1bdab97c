/*
 * An amount with its currency, which is "USD" unless given, serialized by Gson.
 */
package analytics

import com.google.gson.annotations.SerializedName as b_2

data class LTV(
    @b_2("currency")
    private val currency: String = "USD",

    @b_2("value")
    private val value: Double,
)
