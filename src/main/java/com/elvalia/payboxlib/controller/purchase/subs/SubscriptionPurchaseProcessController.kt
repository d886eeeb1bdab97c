/*
 * Turns the outcome of a subscription billing launch into a PurchaseProcessResult. Launch outcomes
 * other than success map directly to matching results. On success, process picks one purchase,
 * acknowledges it through the billing client controller, builds a verify request from it and the
 * launch params, and returns the first final answer from the repository's verify flow. An
 * acknowledge failure is only reported to the optional callback and error listener, never
 * returned, so verification still goes ahead.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.v0_2
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeRequest
import com.elvalia.payboxlib.client.acknowledge.AcknowledgeResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import java.time.Period
import tf.SubscriptionCallback
import logging2.ErrorListener
import logging2.LogMessage
import zf.UserInfoContractor

/**
 * Both callback and errorListener may be null; when they are, acknowledge failures are reported to
 * nobody.
 */
internal class SubscriptionPurchaseProcessController(
    internal val billingClientController: BillingClientController,
    internal val subscriptionRepository: SubscriptionRepository,
    internal val userInfoContractor: UserInfoContractor,
    private val callback: SubscriptionCallback?,
    private val errorListener: ErrorListener?,
) {

    suspend fun process(
        purchaseLaunchParams: PurchaseLaunchParams,
        purchaseLaunchResult: PurchaseLaunchResult
    ): PurchaseProcessResult {
        // The whole mapping, including the acknowledge and verify calls, runs on Dispatchers.IO,
        // and the result comes back to the caller's own context.
        return withContext(Dispatchers.IO) {
            // Each launch outcome yields exactly one result. An Error result carries the launch
            // message after the prefix "Billing Purchase Failed: ". In the Success branch, maxBy
            // throws NoSuchElementException if the purchases list is empty.
            when (purchaseLaunchResult) {
                is PurchaseLaunchResult.Unavailable -> PurchaseProcessResult.Unavailable
                is PurchaseLaunchResult.Canceled -> PurchaseProcessResult.Cancelled
                is PurchaseLaunchResult.Pending -> PurchaseProcessResult.Pending
                is PurchaseLaunchResult.Error -> PurchaseProcessResult.Error(
                    Throwable("Billing Purchase Failed: ${purchaseLaunchResult.message}")
                )

                is PurchaseLaunchResult.Success -> {
                    // Latest purchase wins
                    val purchase = purchaseLaunchResult.purchases.maxBy { it.purchaseTime }

                    // Send Acknowledge
                    sendAcknowledge(purchase)

                    // The request is built only after sendAcknowledge returns, whatever its
                    // outcome, so a purchase whose acknowledge failed is still sent for
                    // verification.
                    val verifyRequest = generateVerifyRequest(
                        purchase,
                        purchaseLaunchParams
                    )

                    // Send Verify Request
                    sendVerifyRequest(
                        verifyRequest = verifyRequest
                    )
                }
            }
        }
    }

    /**
     * appId suspends until the user-id flow emits once. durationDays reads the ISO-8601 period as
     * 365-day years plus 30-day months plus days, so "P1M" gives 30, "P1Y" gives 365 and "P1W"
     * gives 7. A null period leaves both duration and durationDays null, while a string
     * Period.parse rejects throws DateTimeParseException. Purchase count, subscribed days and the
     * price fields are always null in this request.
     */
    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        purchaseLaunchParams: PurchaseLaunchParams
    ): VerifyRequest {
        val purchaseData = purchaseLaunchParams.purchaseData
        val productDetails = purchaseLaunchParams.productDetails
        // Assumes the purchase has at least one product, since products.first() throws on an empty
        // list. A missing order id becomes an empty string; the sub-detail comes from the product.
        return VerifyRequest(
            appId = userInfoContractor.getUserId().first(),
            packageName = purchase.packageName,
            sku = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            appStoreOrderId = purchase.orderId ?: "",
            purchaseTime = purchase.purchaseTime,
            abTryId = purchaseData?.testId,
            subDetail = SubscriptionSubDetail(
                productName = productDetails.details.name,
                durationDays = productDetails.period?.let { Period.parse(it) }?.let { it.years * 365 + it.months * 30 + it.days },
                duration = productDetails.period,
                isoCurrencyCode = productDetails.currency,
                purchaseCount = null,
                subscribeDays = null,
                totalPriceMicros = null,
                price = null
            ),
            abTest = v0_2.c(purchaseData),
            type = SubscriptionRepositoryVerifyCallerType.PURCHASE
        )
    }

    private suspend fun sendAcknowledge(purchase: Purchase) {
        val defaultErrorMessage = "Failed to send acknowledge of purchase:"
        val acknowledgeRequest = AcknowledgeRequest(
            purchase = purchase
        )
        val acknowledgeResult =
            billingClientController.acknowledge(acknowledgeRequest = acknowledgeRequest)

        // Any result other than Failed is ignored. A failure builds one message, "Failed to send
        // acknowledge of purchase: " followed by the error code. The same text goes to
        // callback.onError and to errorListener, each wrapped in a new Exception.
        if (acknowledgeResult is AcknowledgeResult.Failed) {
            val message = "$defaultErrorMessage ${acknowledgeResult.errorCode}"
            callback?.onError(Exception(message))
            errorListener?.log(LogMessage.ErrorMessage(message, Exception(message)))
        }
    }

    /**
     * Only the first final result counts, and later emissions are not collected.
     */
    private suspend fun sendVerifyRequest(verifyRequest: VerifyRequest): PurchaseProcessResult {
        // Suspends until the verify flow emits Success, Failure or Error; Loading is dropped, so a
        // flow that completes without any of them makes first() throw NoSuchElementException.
        return subscriptionRepository.verify(verifyRequest).mapNotNull {
            when (it) {
                is VerifyResult.Success -> {
                    PurchaseProcessResult.Completed.Success(it.subscriptionData)
                }

                is VerifyResult.Failure -> {
                    // Failure and Error from verification both become the same VerifyFailed.Error
                    // and keep only the reason, so callers cannot tell which one happened.
                    PurchaseProcessResult.VerifyFailed.Error(it.reason)
                }

                is VerifyResult.Error -> {
                    PurchaseProcessResult.VerifyFailed.Error(it.reason)
                }

                else -> {
                    // nothing to do here
                    null
                }
            }
        }.first()
    }
}
