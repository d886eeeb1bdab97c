/*
 * Resolves subscription and consumable product IDs from string resources to build paywall billing
 * queries. The weekly subscription ID comes from a test price variant when one is given, or else
 * from the stored country code. "US" gets the US weekly ID, codes in getCountryCodes get gold, and
 * every other code gets silver. Each query list holds the yearly query and then the weekly query,
 * both typed SUBS.
 */
package paywall

import android.app.Application
import billing.R
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import cosplay.ai.common.test.PaywallTestCountryPrice
import prefs.CoreSharedPref

class PaywallProductProvider(
    val application: Application,
    private val coreSharedPref: CoreSharedPref
) {
    /**
     * These getters read the string resource on every access rather than caching it.
     */
    val consumable799Id: String
        get() = application.getString(R.string.CONSUMABLE_PRODUCT_799)

    val consumable599Id: String
        get() = application.getString(R.string.CONSUMABLE_PRODUCT_599)

    /**
     * Example: with a null variant and stored code "DE", the weekly ID is WEEKLY_TEST_GOLD,
     * because DE is in the gold list. A code such as "BR" falls through to WEEKLY_TEST_SILVER.
     */
    fun getSubscriptionProducts(testHostPaywallCountryPriceType: PaywallTestCountryPrice?): ArrayList<ProductQuery> {
        val yearlySub = application.getString(R.string.YEARLY_SUB)
        val productType = ProductType.SUBS

        // This when is used as a value, so it must cover every PaywallTestCountryPrice subtype
        // plus null.
        val weeklySub = when (testHostPaywallCountryPriceType) {
            is PaywallTestCountryPrice.Control -> application.getString(R.string.WEEKLY_SUB)
            is PaywallTestCountryPrice.Tricky9 -> application.getString(R.string.WEEKLY_US_999)
            is PaywallTestCountryPrice.Gold -> application.getString(R.string.WEEKLY_TEST_GOLD)
            is PaywallTestCountryPrice.Silver -> application.getString(R.string.WEEKLY_TEST_SILVER)
            null -> {
                val countryCode = coreSharedPref.getCountryCode()
                // "US" is checked before the gold list, which does not contain it.
                if (countryCode == "US") {
                    application.getString(R.string.WEEKLY_US_999)
                } else {
                    if (getCountryCodes().contains(countryCode)) {
                        application.getString(R.string.WEEKLY_TEST_GOLD)
                    } else {
                        application.getString(R.string.WEEKLY_TEST_SILVER)
                    }
                }
            }
        }

        // Both queries share ProductType.SUBS, and the list order is yearly, then weekly.
        return arrayListOf(
            ProductQuery(yearlySub, productType),
            ProductQuery(weeklySub, productType)
        )
    }
    
    /**
     * Takes no test variant and reads the country code up to twice: once for the US check and
     * again for the gold-list lookup.
     */
    fun getNotTrialSubscriptionProducts(): ArrayList<ProductQuery> {
        val yearlySub = application.getString(R.string.YEARLY_SUB)
        val productType = ProductType.SUBS

        return if (coreSharedPref.getCountryCode() == "US") {
            arrayListOf(
                ProductQuery(yearlySub, productType),
                ProductQuery(application.getString(R.string.WEEKLY_SUB_NOT_TRIAL_US_999), productType)
            )
        } else {
            if (getCountryCodes().contains(coreSharedPref.getCountryCode())) {
                arrayListOf(
                    ProductQuery(yearlySub, productType),
                    ProductQuery(application.getString(R.string.WEEKLY_TEST_GOLD_NOT_TRIAL), productType),
                )
            } else {
                arrayListOf(
                    ProductQuery(yearlySub, productType),
                    ProductQuery(application.getString(R.string.WEEKLY_TEST_SILVER_NOT_TRIAL), productType),
                )
            }
        }
    }

    /**
     * Returns every weekly product ID, both trial and non-trial, including test IDs that neither
     * query method selects. The yearly ID is left out here and comes from
     * getYearlySubscriptionName.
     */
    fun getAllProductNames(): ArrayList<String> {
        return arrayListOf(
            application.getString(R.string.WEEKLY_SUB),
            application.getString(R.string.WEEKLY_SUB_NOT_TRIAL),
            application.getString(R.string.WEEKLY_SUB_NOT_TRIAL_US_999),
            application.getString(R.string.WEEKLY_TEST_GOLD_NOT_TRIAL),
            application.getString(R.string.WEEKLY_TEST_SILVER_NOT_TRIAL),
            application.getString(R.string.WEEKLY_TEST_799),
            application.getString(R.string.WEEKLY_US_999),
            application.getString(R.string.WEEKLY_TEST_1299),
            application.getString(R.string.WEEKLY_TEST_HIGH),
            application.getString(R.string.WEEKLY_TEST_LOW),
            application.getString(R.string.WEEKLY_TEST_GOLD),
            application.getString(R.string.WEEKLY_TEST_SILVER),
        )
    }

    /**
     * Wraps the single yearly subscription ID in a one-element list.
     */
    fun getYearlySubscriptionName(): ArrayList<String> {
        return arrayListOf(application.getString(R.string.YEARLY_SUB))
    }

    /**
     * getCountryCodes builds a new list on each call, and contains matches codes exactly, so the
     * case must agree.
     */
    companion object {
        // Countries (other than US) that get the gold weekly product
        fun getCountryCodes() = arrayListOf(
            "CH",
            "DK",
            "IE",
            "LU",
            "JP",
            "DE",
            "GB",
            "FR",
            "CA",
            "KR",
            "AU",
            "NL",
            "BE",
            "FI",
            "NZ"
        )
    }
}
