/*
 * Holds an Amplitude client built from the reporter's API key and the given context.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import net.elvalia.analyticslib.eventbox.PendingEvent

internal class AmplitudeInstanceProvider(reporter: PendingEvent.Reporter, context: Context) {
    /**
     * Built lazily on first access, so no client exists until it is read; later reads return the
     * same instance.
     */
    val amplitude: Amplitude by lazy {
        Amplitude(Configuration(apiKey = reporter.apiKey, context = context))
    }
}
