/*
 * Decides whether Amplitude may take actions: true only if every condition is met, and true for an
 * empty list.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.EventCondition

internal class AmplitudeToolAcceptancePolicy(private val conditions: List<EventCondition>) {
    suspend fun accept(): Boolean {
        return conditions.all { it.isMet() }
    }
}
