package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import cosplay.ai.core.event.EventProvider

/**
 * Holds the provider the back handler checks is non-null before sending events.
 */
class OnboardingEventHolder(
    val eventProvider: EventProvider
)
