/*
 * Checks which subscription product ids PaywallProductProvider returns for a stored country, with
 * and without a test price variant. provider writes the country straight into the core_shared_pref
 * file under KEY_MY_COUNTRY before building CoreSharedPref, so the new provider reads it as the
 * user's country.
 */
package billing

import android.content.Context
import com.elvalia.payboxlib.client.product.ProductType
import cosplay.ai.common.test.PaywallTestCountryPrice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywall.PaywallProductProvider
import prefs.CoreSharedPref

@RunWith(RobolectricTestRunner::class)
class PaywallProductProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun provider(country: String?): PaywallProductProvider {
        // commit() writes synchronously, so the value is in place before the provider reads it;
        // putString with null removes the key, which is how the null case stores no country.
        app.getSharedPreferences("core_shared_pref", Context.MODE_PRIVATE).edit().putString("KEY_MY_COUNTRY", country).commit()
        return PaywallProductProvider(app, CoreSharedPref(app))
    }

    @Test
    fun weeklyPlanFollowsTheCountryTierUnlessATestVariantIsSet() {
        // Stores the country, builds a new provider and keeps only the product ids.
        val weekly = { country: String?, test: PaywallTestCountryPrice? ->
            provider(country).getSubscriptionProducts(test).map { it.productId }
        }
        // The yearly plan always comes first. The weekly id follows the country: US gets
        // weekly_us_999, DE gold, and BR or no country silver, while a Control test variant
        // replaces the tier with weekly_sub.
        assertEquals(listOf("yearly_sub", "weekly_us_999"), weekly("US", null))
        assertEquals(listOf("yearly_sub", "weekly_test_gold"), weekly("DE", null))
        assertEquals(listOf("yearly_sub", "weekly_test_silver"), weekly("BR", null))
        assertEquals(listOf("yearly_sub", "weekly_test_silver"), weekly(null, null))
        assertEquals(listOf("yearly_sub", "weekly_sub"), weekly("US", PaywallTestCountryPrice.Control("t", "g")))
        assertEquals(
            setOf(ProductType.SUBS),
            provider("US").getSubscriptionProducts(null).map { it.productType }.toSet()
        )
    }

    @Test
    fun plansWithoutTrialUseTheSameTiers() {
        val noTrial = { country: String? -> provider(country).getNotTrialSubscriptionProducts().map { it.productId } }
        // The no-trial list keeps the same tiers, yet lowercase "de" yields silver here while "DE"
        // yielded gold in the other test.
        assertEquals(listOf("yearly_sub", "weekly_sub_not_trial_us_999"), noTrial("US"))
        assertEquals(listOf("yearly_sub", "weekly_test_gold_not_trial"), noTrial("JP"))
        assertEquals(listOf("yearly_sub", "weekly_test_silver_not_trial"), noTrial("de"))
    }
}
