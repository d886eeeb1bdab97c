/*
 * State of a product query: Loaded holds the fetched ProductResult, and Idle holds no data.
 */
package com.elvalia.paywalllib.paywalls.calrator

import com.elvalia.payboxlib.client.product.ProductResult

sealed class QueryState {

    data class Loaded(val queryResult: ProductResult) : QueryState()

    object Idle : QueryState()
}
