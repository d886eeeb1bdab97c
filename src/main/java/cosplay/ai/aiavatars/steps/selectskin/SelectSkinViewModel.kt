/*
 * View model of the skin step, holding the picked skin, an editor event logger and a request
 * repository.
 */
package cosplay.ai.aiavatars.steps.selectskin

import androidx.lifecycle.MutableLiveData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import jh.EditorEventLogger

/**
 * Holds the skin type picked on the skin step, so the choice outlives the screen's view.
 */
class SelectSkinViewModel(eventProvider: EventProvider) : BaseViewModel() {

    val editorEventLogger = EditorEventLogger(eventProvider)

    /**
     * Null until a row is tapped; the fragment reads it to mark rows and to enable continue.
     */
    val selectedSkin = MutableLiveData<String?>(null)

    val repository = SelectSkinRepository()
}
