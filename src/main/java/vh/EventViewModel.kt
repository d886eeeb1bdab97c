package vh

import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject
import prefs.CoreSharedPref

/**
 * The view model that the DI builds as `vh.a` from the shared preferences and the event provider.
 */
class EventViewModel @Inject constructor(
    private val coreSharedPref: CoreSharedPref,
    private val eventProvider: EventProvider,
) : BaseViewModel()
