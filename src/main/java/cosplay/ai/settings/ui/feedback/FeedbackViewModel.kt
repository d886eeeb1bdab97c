package cosplay.ai.settings.ui.feedback

import app.result.ResultDao
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.settings.usecase.FeedbackUseCase
import javax.inject.Inject

/**
 * View model of [FeedbackDialog] (the DI's `settings.ui.feedback.d`).
 */
class FeedbackViewModel @Inject constructor(
    private val feedbackUseCase: FeedbackUseCase,
    private val repository: ResultDao,
) : BaseViewModel()
