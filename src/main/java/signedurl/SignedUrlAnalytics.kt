package signedurl

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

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
        // The event is assembled with the event box's request builder and sent through it.
        val builder = EventRequest.EventRequestBuilder("signUrlFinished", eventData)
        // Insertion-ordered, so entries keep the order they are added.
        builder.addDataItem("result" to result)
        builder.addDataItem("opType" to opType)
        eventBox.sendEvent(builder.build())
    }
}
