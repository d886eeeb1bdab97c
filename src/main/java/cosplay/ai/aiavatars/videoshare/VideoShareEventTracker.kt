package cosplay.ai.aiavatars.videoshare

import cosplay.ai.core.event.EventProvider

class VideoShareEventTracker(val eventProvider: EventProvider)
