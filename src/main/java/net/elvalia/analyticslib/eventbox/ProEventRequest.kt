package net.elvalia.analyticslib.eventbox

/** A revenue event: sent as eventName with its value and currency. */
class ProEventRequest(
    val eventName: String,
    val value: Double,
    val currency: String = "USD"
)
