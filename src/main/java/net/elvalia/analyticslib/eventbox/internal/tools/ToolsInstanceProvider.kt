/*
 * Holds the Amplitude instance provider that is handed to tool code.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeInstanceProvider

internal class ToolsInstanceProvider(val amplitudeHolder: AmplitudeInstanceProvider)
