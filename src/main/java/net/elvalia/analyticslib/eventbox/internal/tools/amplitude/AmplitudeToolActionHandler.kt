/*
 * Applies tool actions to the Amplitude client reached through the tools provider. Each action is
 * first checked against the acceptance policy, which is evaluated again on every call. Accepted
 * actions are then dispatched by type: one sets the user id, the other sends an Identify of user
 * property changes.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import com.amplitude.android.events.Identify
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider

internal class AmplitudeToolActionHandler(
    private val toolsInstanceProvider: ToolsInstanceProvider,
    private val amplitudeToolAcceptancePolicy: AmplitudeToolAcceptancePolicy
) : ToolActionHandler {
    override suspend fun onAction(action: ToolAction) {
        // A rejected action is dropped, not queued; the next action is checked again.
        if (amplitudeToolAcceptancePolicy.accept().not()) {
            return
        }

        when (action) {
            is ToolAction.SetUserId -> applyUserId(action)
            is ToolAction.SetUserProperties -> applyUserProperties(action)
        }
    }

    private fun applyUserId(action: ToolAction.SetUserId) {
        toolsInstanceProvider.amplitudeHolder.amplitude.setUserId(action.userId)
    }

    private fun applyUserProperties(action: ToolAction.SetUserProperties) {
        // Properties with a null value are unset, the others are set
        val identify = Identify().apply {
            // If properties is null, nothing is added here or below, and an empty Identify is
            // still sent.
            action.userPropertyData.properties?.filterValues { it == null }?.forEach { userProperty ->
                unset(userProperty.key)
            }
            action.userPropertyData.properties?.filterValues { it != null }?.forEach { userProperty ->
                userProperty.value?.let { value -> set(userProperty.key, value) }
            }
        }

        toolsInstanceProvider.amplitudeHolder.amplitude.identify(identify)
    }
}
