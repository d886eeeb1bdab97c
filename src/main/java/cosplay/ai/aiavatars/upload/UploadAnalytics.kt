package cosplay.ai.aiavatars.upload

import cosplay.ai.core.event.EventProvider

/** The upload screen's events go through this provider. */
class UploadAnalytics(val eventProvider: EventProvider)
