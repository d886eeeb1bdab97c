/*
 * Hilt-injected onboarding view model that wraps the injected EventProvider in a single
 * OnboardingEventHolder. It exposes the holder as eventLogger for screens to send onboarding
 * events.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel2 @Inject constructor(
    eventProvider: EventProvider
) : BaseViewModel() {
    val eventLogger: OnboardingEventHolder = OnboardingEventHolder(eventProvider)
}
