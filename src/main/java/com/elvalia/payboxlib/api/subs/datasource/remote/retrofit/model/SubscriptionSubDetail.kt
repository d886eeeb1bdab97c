/*
 * Wire types for subscription verification: the request's detail block, the server's answer and
 * the Retrofit endpoint that posts a VerifyRequest and returns that answer.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every field is nullable; sync sends them all as null.
 */
data class SubscriptionSubDetail(
    val productName: String?,
    val durationDays: Int?,
    val duration: String?,
    val isoCurrencyCode: String?,
    val purchaseCount: Int?,
    val subscribeDays: Int?,
    val totalPriceMicros: Long?,
    val price: Double?
)

/** The verify server's answer: whether the store confirmed the token, the subscription's state and sub-state. */
data class SubscriptionVerifyResponse(
    val verified: Boolean,
    val status: StatusType?,
    val subStatus: SubStatusType? = null
)

interface SubscriptionApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base url.
     */
    @POST("/subscriptions/google/verify")
    suspend fun verify(@Body request: VerifyRequest): Response<SubscriptionVerifyResponse>
}
