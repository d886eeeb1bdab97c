/*
 * Suspending check that a reporter's events must pass at dispatch time.
 */
package net.elvalia.analyticslib.eventbox

/** A reporter gets events only while all of its conditions are met. */
interface EventCondition {
    suspend fun isMet(): Boolean
}
