/*
 * Holds an event name plus data and payload maps. The nested builder copies its starting maps into
 * its own insertion-ordered maps, collects data items, and build wraps those maps in a new
 * EventRequest.
 */
package net.elvalia.analyticslib.eventbox

class EventRequest(
    val eventName: String,
    val eventData: Map<String, Any?>,
    val payload: Map<String, Any?>
) {

    class EventRequestBuilder(
        private val eventName: String,
        private val eventData: Map<String, Any?>,
        private val payload: Map<String, Any?> = emptyMap()
    ) {

        /**
         * Starts with empty data and payload, as EventBox.logEvent uses it.
         */
        constructor(eventName: String) : this(eventName, emptyMap(), emptyMap())

        private val dataMap: LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
            putAll(eventData)
        }

        private val payloadMap: LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
            putAll(payload)
        }

        fun addDataItem(dataItem: Pair<String, Any?>) {
            // An existing key is overwritten in place, keeping its original position.
            dataMap[dataItem.first] = dataItem.second
        }

        /**
         * The builder's own maps are passed, not copies, so items added after build also appear in
         * the returned request.
         */
        fun build(): EventRequest {
            return EventRequest(
                eventName = eventName,
                eventData = dataMap,
                payload = payloadMap
            )
        }
    }
}
