package cosplay.ai.aieffects.edit

import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.core.base.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the AI-effects flow: processing while the share screen saves or shares, idle otherwise.
 */
class AiEffectsContainerViewModel : BaseViewModel() {
    val editState = MutableStateFlow<EditState>(EditState.IdleState())
}
