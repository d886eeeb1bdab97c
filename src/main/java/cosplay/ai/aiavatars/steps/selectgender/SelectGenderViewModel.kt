/*
 * View model of the gender step, holding the chosen gender and an editor event logger built from
 * the given EventProvider.
 */
package cosplay.ai.aiavatars.steps.selectgender

import androidx.lifecycle.MutableLiveData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import jh.EditorEventLogger

/**
 * Holds the gender picked on the gender step ("female" or "male"), so the choice outlives the
 * screen's view.
 */
class SelectGenderViewModel(eventProvider: EventProvider) : BaseViewModel() {

    val editorEventLogger = EditorEventLogger(eventProvider)

    /**
     * Starts null, so no gender counts as chosen until the user picks one.
     */
    val selectedGender = MutableLiveData<String?>(null)
}
