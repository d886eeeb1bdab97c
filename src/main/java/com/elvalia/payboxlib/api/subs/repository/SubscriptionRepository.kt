/*
 * Turns one POST to the verify endpoint into a cold flow of results: Loading, then exactly one of
 * Error, Failure or Success. A Success carries a Purchased built from the request's sku, token and
 * time plus the server's status and trial flag.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionApi
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException

/**
 * Sent as the request's type; PayBoxImpl.sync uses SYNC.
 */
enum class SubscriptionRepositoryVerifyCallerType {
    PURCHASE,
    SYNC
}

data class VerifyRequest(
    val appId: String,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val appStoreOrderId: String,
    val purchaseTime: Long,
    val abTryId: String?,
    val subDetail: SubscriptionSubDetail,
    val abTest: Map<String, String?>?,
    val type: SubscriptionRepositoryVerifyCallerType
)

sealed class VerifyResult {
    object Loading : VerifyResult()
    data class Success(val subscriptionData: SubscriptionData) : VerifyResult()
    /** The server answered and refused the purchase. */
    data class Failure(val reason: String) : VerifyResult()
    /** No answer could be had: network or server error. */
    data class Error(val reason: String) : VerifyResult()
}

class SubscriptionRepository(private val api: SubscriptionApi) {

    /**
     * Cold: nothing is sent until the flow is collected, and each collection sends a new request.
     */
    fun verify(verifyRequest: VerifyRequest): Flow<VerifyResult> = flow {
        emit(VerifyResult.Loading)
        val response = try {
            api.verify(verifyRequest)
        } catch (e: IOException) {
            // Only IOException becomes Error here; return@flow then ends the flow after that
            // single result.
            emit(VerifyResult.Error("Verify request failed: ${e.message}"))
            return@flow
        }
        val body = response.body()
        when {
            // A non-2xx response, or a 2xx without a body, is an Error carrying the HTTP code.
            !response.isSuccessful || body == null ->
                emit(VerifyResult.Error("Verify request failed: ${response.code()}"))
            // verified false, or a missing status, is a refusal, and Failure names the sku.
            !body.verified || body.status == null ->
                emit(VerifyResult.Failure("Purchase not verified: ${verifyRequest.sku}"))
            else -> {
                // A trial starts at the purchase's time.
                val trial = body.subStatus == SubStatusType.TRIAL
                // Example: subStatus TRIAL with purchaseTime 5000 gives subStatus TRIAL and
                // trialStartTime 5000; any other subStatus leaves both null.
                emit(
                    VerifyResult.Success(
                        SubscriptionData.Purchased(
                            verifyRequest.sku, verifyRequest.purchaseToken, body.status,
                            if (trial) SubStatusType.TRIAL else null,
                            if (trial) verifyRequest.purchaseTime else null
                        )
                    )
                )
            }
        }
    }
}
