/*
 * Carries the debug flag; EnvironmentConfig adds nothing to it.
 */
package net.elvalia.analyticslib.eventbox

/** isDebug picks the development backend and keys. */
open class EventBoxConfig(val isDebug: Boolean)

class EnvironmentConfig(isDebug: Boolean) : EventBoxConfig(isDebug)
