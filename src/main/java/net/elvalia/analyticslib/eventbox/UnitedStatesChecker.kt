/*
 * Reports whether the user counts as being in the United States.
 */
package net.elvalia.analyticslib.eventbox

interface UnitedStatesChecker {
    fun isUnitedStates(): Boolean
}
