/*
 * Feeds the subscription repository a stub API whose verify call always succeeds with a chosen
 * status and sub-status. It then reads the subscription data from the last result the repository
 * emits. The test checks how that data reports a trial start time and expiry for several status
 * combinations, and for the None case.
 */
package libraries

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionApi
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResult
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The subscription facts the web-to-app trial check reads, as the verify answer yields them. */
@RunWith(RobolectricTestRunner::class)
class Web2AppSubscriptionTest {

    /**
     * Builds one verify request, collects the repository's flow to completion and casts its last
     * emission to Success; any other final result fails the test with a cast exception.
     */
    private fun verify(status: StatusType, subStatus: SubStatusType?): SubscriptionData = runBlocking {
        val api = object : SubscriptionApi {
            override suspend fun verify(request: VerifyRequest) = Response.success(SubscriptionVerifyResponse(true, status, subStatus))
        }
        // The test expects trialPeriodStartTime to return 1234 for a trial, which matches the long
        // argument given here.
        val request = VerifyRequest(
            "app", "pkg", "weekly", "token", "order", 1234L, null,
            SubscriptionSubDetail(null, null, null, null, null, null, null, null),
            null, SubscriptionRepositoryVerifyCallerType.PURCHASE
        )
        (SubscriptionRepository(api).verify(request).toList().last() as VerifyResult.Success).subscriptionData
    }

    @Test
    fun aTrialStartsAtPurchaseAndExpiredStatesCountAsExpired() {
        // An active auto-renewing trial: its start time comes from the request, and it is not
        // expired.
        val trial = verify(StatusType.ACTIVE_AUTO_REN_ON, SubStatusType.TRIAL) as SubscriptionData.Purchased
        assertEquals(SubStatusType.TRIAL, trial.subStatus)
        assertEquals(1234L, trial.trialPeriodStartTime())
        assertFalse(trial.isExpired())

        // Without a sub-status the purchase has no trial, so there is no trial start time.
        val paid = verify(StatusType.ACTIVE_AUTO_REN_ON, null) as SubscriptionData.Purchased
        assertNull(paid.subStatus)
        assertNull(paid.trialPeriodStartTime())

        // Voluntary expiry and expiry in retry both count as expired whatever the sub-status,
        // while grace period does not.
        assertTrue(verify(StatusType.EXP_VOLUNTARILY, SubStatusType.TRIAL).isExpired())
        assertTrue(verify(StatusType.EXPIRED_IN_RETRY, null).isExpired())
        assertFalse(verify(StatusType.IN_GRACE, null).isExpired())
        assertFalse(SubscriptionData.None.isExpired())
        assertNull(SubscriptionData.None.trialPeriodStartTime())
    }
}
