/*
 * Copies the current subscription state into an analytics user property. observeSubsEvents starts
 * an IO coroutine that waits for PayBoxInstance to report that it is initialized. It then follows
 * the subscription data flow and sets proProduct on each emission.
 */
package cosplay.ai.core.event

import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class SubscriptionEventUserProperties {
    fun observeSubsEvents() {
        CoroutineScope(Dispatchers.IO).launch {
            PayBoxInstance
                .isInitialized
                .flatMapLatest { isInitialized ->
                    if (isInitialized) PayBoxInstance.subscriptionDataFlow() else emptyFlow()
                }
                .collectLatest {
                    EventBox.setUserProperties(
                        mapOf(
                            "proProduct" to (it as? SubscriptionData.Purchased)?.productId
                        )
                    )
                }
        }
    }
}
