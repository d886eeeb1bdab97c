/*
 * Wraps the feedback API helper for the feedback view model's use.
 */
package cosplay.ai.settings.usecase

import cosplay.ai.settings.network.FeedbackApiHelper

class FeedbackUseCase(val apiHelper: FeedbackApiHelper)
