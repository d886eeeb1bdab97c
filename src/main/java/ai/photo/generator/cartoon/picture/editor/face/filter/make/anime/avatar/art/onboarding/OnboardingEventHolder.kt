package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import android.os.Bundle
import cosplay.ai.core.event.EventProvider

/**
 * Holds the provider the back handler checks is non-null before sending events.
 */
class OnboardingEventHolder(
    val eventProvider: EventProvider
) {
    /** Reports that the onboarding page numbered [page] was shown. */
    fun sendOnbViewEvent(page: Int) {
        EventProvider.sendEvent(Bundle().apply { putInt("page", page) }, "onbView")
    }
}
