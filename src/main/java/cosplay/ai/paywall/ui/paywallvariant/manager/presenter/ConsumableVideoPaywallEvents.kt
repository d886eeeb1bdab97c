/*
 * Types the consumable video paywall passes from its view model to its screen: purchase, product,
 * detail and legal-link results, plus a product model with no billing types. toProductEntity turns
 * a billing ProductDetails into that model. safeLaunch runs suspending click work on the view's
 * lifecycle, and the two open helpers show a legal page with the fragment's context.
 */
package cosplay.ai.paywall.ui.paywallvariant.manager.presenter

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elvalia.payboxlib.client.product.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import legal.LegalPageLauncher
import paywall.R

// The events the consumable video paywall's view model sends to its screen.

/** Why the billing side failed: the client is unavailable, or a purchase failed. */
enum class PurchaseError {
    CONNECTION_ERROR,
    PURCHASE_FAILED
}

/** A purchase's end: only Success carries a verified purchase. */
sealed class CosplayPurchaseResultEvent {
    /** cosPlayPurchase: the id of the product bought. */
    data class Success(val cosPlayPurchase: String?) : CosplayPurchaseResultEvent()
    object Canceled : CosplayPurchaseResultEvent()
    object Failure : CosplayPurchaseResultEvent()
}

/** The product the screen sells, once loaded, or the failure to load it. */
sealed class ProductResultEvent {
    data class Success(val productEntity: ProductEntity) : ProductResultEvent()
    object Failure : ProductResultEvent()
}

/** Whether continue found the product to buy among the loaded ones (Empty before any tap). */
sealed class CosplayDetailResultEvent {
    object Success : CosplayDetailResultEvent()
    object Failure : CosplayDetailResultEvent()
    object Empty : CosplayDetailResultEvent()
}

/** The legal links the screen labels and opens. */
sealed class TermsOfUseResultEvent {
    data class Success(
        val termsOfUseConstant: LegalConstant,
        val privacyPolicyConstant: LegalConstant
    ) : TermsOfUseResultEvent()

    object Failure : TermsOfUseResultEvent()
}

/** A legal page: its link's label and where it opens. */
enum class LegalConstant(@StringRes val textId: Int) {
    TERMS_OF_USE(R.string.paywall_terms),
    PRIVACY_POLICY(R.string.paywall_privacy);

    fun open(context: Context) = when (this) {
        TERMS_OF_USE -> LegalPageLauncher.openTerms(context)
        PRIVACY_POLICY -> LegalPageLauncher.openPrivacy(context)
    }
}

/** A product as plans of pricing phases; a one-time product is one plan of one phase. */
class ProductEntity(val productId: String, val planEntityList: List<PlanEntity>)

class PlanEntity(val pricingPhaseList: List<PricingPhaseEntity>)

class PricingPhaseEntity(val formattedPrice: String, val priceAmountMicros: Long)

fun ProductDetails.toProductEntity(): ProductEntity {
    /**
     * A one-time offer takes priority: a product that has one is never read as a subscription.
     */
    val oneTime = details.oneTimePurchaseOfferDetails
    val plans = if (oneTime != null) {
        // Example: a one-time price shown as 4.99 with 4990000 micros gives one plan of one phase.
        listOf(PlanEntity(listOf(PricingPhaseEntity(oneTime.formattedPrice, oneTime.priceAmountMicros))))
    } else {
        // Each subscription offer becomes a plan, and its phases keep their order. A null or empty
        // offer list gives zero plans. Example: offers [trial then weekly, weekly] give two plans,
        // with 2 and 1 phases.
        details.subscriptionOfferDetails.orEmpty().map { offer ->
            PlanEntity(offer.pricingPhases.pricingPhaseList.map { PricingPhaseEntity(it.formattedPrice, it.priceAmountMicros) })
        }
    }
    return ProductEntity(productId, plans)
}

/** Runs [block] on the view's scope; a failure in it is dropped so the screen stays usable. */
fun Fragment.safeLaunch(block: suspend CoroutineScope.() -> Unit) {
    // Tied to the view's lifecycle scope, so the work stops when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        try {
            block()
        } catch (e: Exception) {
            // The click just does nothing.
        }
    }
}

/**
 * requireContext throws if the fragment is not attached, so call these two helpers only while it
 * is.
 */
fun Fragment.openTermsOfUse(termsOfUseConstant: LegalConstant) = termsOfUseConstant.open(requireContext())

fun Fragment.openPrivacyPolicy(privacyPolicyConstant: LegalConstant) = privacyPolicyConstant.open(requireContext())
