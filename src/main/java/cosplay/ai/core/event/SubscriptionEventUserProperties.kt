package cosplay.ai.core.event

import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

class SubscriptionEventUserProperties {
    fun observeSubsEvents() {
        // A fresh IO scope is never cancelled, so collection runs for the life of the process once
        // started.
        CoroutineScope(Dispatchers.IO).launch {
            PayBoxInstance
                .observeSubscription()
                .collectLatest {
                    // Uninitialized states are skipped so the property is not set before the
                    // subscription status is known.
                    if (it.isInitialized) {
                        EventBox.setUserProperties(
                            mapOf(
                                "proProduct" to it.productType
                            )
                        )
                    }
                }
        }
    }
}
