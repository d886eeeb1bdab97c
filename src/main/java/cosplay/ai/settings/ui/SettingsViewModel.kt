package cosplay.ai.settings.ui

import app.result.ResultDao
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject

/**
 * View model of [SettingsFragment] (the DI's `settings.ui.e`).
 */
class SettingsViewModel @Inject constructor(
    private val eventProvider: EventProvider,
    private val repository: ResultDao,
) : BaseViewModel()
