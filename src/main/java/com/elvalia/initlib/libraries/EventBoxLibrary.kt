/*
 * Three switches, all on by default, and a function adjusting the EventSender.Builder; initialized
 * after CoreLibrary.
 */
package com.elvalia.initlib.libraries

import net.elvalia.analyticslib.eventbox.EventSender

class EventBoxLibrary(
    val appsFlyerEnabled: Boolean = true,
    val trackingEnabled: Boolean = true,
    val loggingEnabled: Boolean = true,
    val builderAction: (EventSender.Builder) -> EventSender.Builder
) : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
