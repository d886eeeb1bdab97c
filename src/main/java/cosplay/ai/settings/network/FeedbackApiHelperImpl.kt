/*
 * Implements the feedback helper over the given Retrofit feedback service.
 */
package cosplay.ai.settings.network

class FeedbackApiHelperImpl(
    val feedbackApiService: FeedbackApiService
) : FeedbackApiHelper
