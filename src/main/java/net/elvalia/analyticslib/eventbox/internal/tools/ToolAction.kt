/*
 * Sealed set of commands that tool handlers receive: set the user id, or set user properties.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyData

internal sealed class ToolAction {
    class SetUserId(val userId: String) : ToolAction()
    class SetUserProperties(val userPropertyData: UserPropertyData) : ToolAction()
}
