package cosplay.ai.aieffects.edit

import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.core.base.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the AI-effects flow: processing while the share screen saves or shares, idle otherwise.
 */
class AiEffectsContainerViewModel : BaseViewModel() {
    val editState = MutableStateFlow<EditState>(EditState.IdleState())

    /** While the share screen saves: the effect's original image; null when idle. */
    val isAiEffectEditLoading = MutableStateFlow<AiEffectEditLoading?>(null)
}

class AiEffectEditLoading(val origin: String?)
