package cosplay.ai.core.connection

/**
 * The app-wide network helper handed to the use cases and view models that check results online.
 */
class NetworkManager
