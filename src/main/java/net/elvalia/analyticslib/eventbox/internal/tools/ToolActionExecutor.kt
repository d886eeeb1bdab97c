/*
 * Sends one action to every handler in list order, one after another, suspending on each.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

internal class ToolActionExecutor(private val toolConfigUpdaters: List<ToolActionHandler>) {
    suspend fun execute(action: ToolAction) {
        toolConfigUpdaters.forEach { it.onAction(action) }
    }
}
