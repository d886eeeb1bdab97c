package analytics

import android.content.Context
import cosplay.ai.core.event.EventProvider
import prefs.CoreSharedPref

/**
 * The app-wide holder of what analytics needs: the context, the shared event properties and the
 * preferences.
 */
class AnalyticsHelper(
    val context: Context,
    val eventProvider: EventProvider,
    val coreSharedPref: CoreSharedPref,
)
