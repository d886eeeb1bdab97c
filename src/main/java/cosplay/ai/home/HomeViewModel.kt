package cosplay.ai.home

import app.result.ResultDao
import cosplay.ai.aiavatars.common.usecase.CheckResultUseCase
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * View model of the home screen, built by the DI with these collaborators.
 */
class HomeViewModel @Inject constructor(
    private val repository: ResultDao,
    private val checkResultUseCase: CheckResultUseCase,
    private val eventProvider: EventProvider,
    private val remoteConfigViewModel: RemoteConfigViewModel,
    private val coreSharedPref: CoreSharedPref,
) : BaseViewModel()
