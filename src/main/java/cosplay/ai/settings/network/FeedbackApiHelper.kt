package cosplay.ai.settings.network

/**
 * Sends the user's feedback through [FeedbackApiService].
 */
interface FeedbackApiHelper
