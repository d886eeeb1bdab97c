/*
 * Checks that the acquisition library, set up with the referrer tool as its active type, settles
 * on an organic result with no status when run under Robolectric. The test places an
 * AcquisitionImpl in the shared Acquisition holder and marks it initialized before it reads
 * acquisitionFlow. tearDown resets both, so later tests start without an instance.
 */
package libraries

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionImpl
import com.elvalia.acquisitionlib.AcquisitionTool
import com.elvalia.acquisitionlib.AcquisitionToolType
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AcquisitionTest {
    @After
    fun tearDown() {
        Acquisition.instance = null
        Acquisition.isInitialized.value = false
    }

    @Test
    fun withoutThePlayStoreTheReferrerToolAnswersOrganic() = runBlocking {
        Acquisition.instance = AcquisitionImpl(
            RuntimeEnvironment.getApplication(), AcquisitionTool.Referrer(), AcquisitionTool.AppsFlyer("key"),
            AcquisitionToolType.REFERRER
        )
        Acquisition.isInitialized.value = true
        // The flow may emit UNKNOWN first, so the first other state is taken; withTimeout fails
        // the test after 10 seconds instead of letting it hang.
        val state = withTimeout(10_000) { Acquisition.acquisitionFlow().first { it.type != AcquisitionType.UNKNOWN } }
        assertEquals(AcquisitionType.ORGANIC, state.type)
        assertNull(state.properties.status)
    }
}
