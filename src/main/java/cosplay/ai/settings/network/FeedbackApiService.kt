package cosplay.ai.settings.network

/**
 * Retrofit service of the feedback server (created from the settings Retrofit instance).
 */
interface FeedbackApiService
