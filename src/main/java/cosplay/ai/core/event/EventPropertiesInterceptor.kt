/*
 * Adds shared context to each analytics event request before it is sent. It reads the current
 * values held by an EventProvider and adds fixed keys, three of which are always null. It then
 * adds an optional test pair from the paywall test, another from shared preferences, and a joined
 * item-id string, and returns the same builder it was given.
 */
package cosplay.ai.core.event

import android.content.Context
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

class EventPropertiesInterceptor(val eventProvider: EventProvider) : Interceptor {

    override suspend fun intercept(builder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder {
        builder.addDataItem(
            "path" to eventProvider.path
        )
        builder.addDataItem(
            "numDaySinceInstall" to eventProvider.numDaySinceInstall
        )
        builder.addDataItem(
            "collection" to eventProvider.collection
        )
        builder.addDataItem(
            "skin" to eventProvider.skin
        )
        builder.addDataItem(
            "gender" to eventProvider.gender
        )
        builder.addDataItem(
            "photoCnt" to eventProvider.photoCount
        )
        builder.addDataItem("imgId" to null)
        builder.addDataItem("usageState" to null)
        builder.addDataItem("outputType" to null)
        builder.addDataItem(
            "pCorrelationId" to eventProvider.pCorrelationId
        )
        builder.addDataItem(
            "vCorrelationId" to eventProvider.vCorrelationId
        )

        // The key for this entry is the test's own id, not a fixed name, and the entry is added
        // only while the user's group is not the winner.
        eventProvider
            .testCountryPrice?.apply {
                if (!isWinner) {
                    builder.addDataItem(testId to testGroupID)
                }
            }
        val sp = eventProvider.application.getSharedPreferences("cosplay_core_pref", Context.MODE_PRIVATE)

        // TEST_VALUE may be absent even when TEST_ID is set, and in that case the pair is sent
        // with a null value.
        val testId = sp.getString("TEST_ID", null)
        if (testId != null) {
            builder.addDataItem(testId to sp.getString("TEST_VALUE", null))
        }

        // An empty list becomes null, so no itemId is sent. For example, ["a", "b"] becomes "a b".
        val itemIdParams: String? = eventProvider.itemIds?.ifEmpty { null }
            ?.joinToString(separator = " ")
        if (itemIdParams != null) {
            builder.addDataItem("itemId" to itemIdParams)
        }

        return builder
    }
}
