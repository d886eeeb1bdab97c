package signedurl

import com.applovin.impl.iu
import com.applovin.impl.ju
import com.applovin.impl.ku
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Provides functionality for reporting analytics events related to signed URL operations.
 * This object is responsible for tracking the completion of signed URL operations and
 * sending relevant information to the event analytics system.
 */
object SignedUrlAnalytics {
    /**
     * Sends one signUrlFinished event whose data holds result and opType; the base event data is
     * always empty.
     */
    @JvmStatic
    fun reportSignedUrlFinished(result: String, opType: String) {
        val eventBox = EventBox
        val eventData = emptyMap<String, Any>()
        // The event is assembled and dispatched through shared helper routines.
        val payload = ju.a("signUrlFinished", "eventName", eventData, "eventData", "payload")
        // Insertion-ordered, so entries keep the order they are added.
        val data = LinkedHashMap<String, Any>()
        val payloadData = iu.a(data, eventData, payload)
        data["result"] = result
        data["opType"] = opType
        ku.a("signUrlFinished", data, payloadData, eventBox)
    }
}
