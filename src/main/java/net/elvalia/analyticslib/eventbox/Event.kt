package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

/**
 * Where events go ([reporterType]), when ([conditions]) and how they are changed first
 * ([interceptors]).
 */
open class Event(
    val reporterType: PendingEvent.ReporterType,
    val conditions: List<EventCondition>,
    val interceptors: List<Interceptor>
)
