/*
 * Suspending handler for a single tool action.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

internal interface ToolActionHandler {
    suspend fun onAction(action: ToolAction)
}
