/*
 * Read-only state flows wrap private mutable ones for the checked and watermark flags, while the
 * save-process and video flags go into the saved-state handle. The container fragment builds this
 * model through getInitializer with the share fragment as owner and watches isSaving.
 */
package cosplay.ai.aieffects.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.elvalia.analyticslib.eventbox.EventBox
import prefs.CoreSharedPref

/**
 * State of the AI-effect share screen: page switch, watermark removal, saving, and the saved
 * pictures (with and without watermark) that a later share reuses.
 */
class AiEffectShareViewModelNew(
    val savedStateHandle: SavedStateHandle,
    val coreSharedPref: CoreSharedPref
) : ViewModel() {

    val analytics = ShareAnalytics()

    var effectsShareModel: EffectsShareDataModel? = null

    var tempSavedWithWatermark: String? = null
    var tempSavedWithoutWatermark: String? = null

    val loadingStart = MutableStateFlow(false)
    val isSaving = MutableStateFlow(false)

    /**
     * Null means the flag was never set.
     */
    private val checked = MutableStateFlow<Boolean?>(null)
    val isChecked: StateFlow<Boolean?> = checked

    private val watermarkRemoved = MutableStateFlow(false)

    /** True while the watermark is removed from what is saved and shared. */
    val watermark: StateFlow<Boolean> = watermarkRemoved

    fun setIsChecked(value: Boolean) {
        checked.value = value
    }

    fun setIsWatermark(value: Boolean) {
        watermarkRemoved.value = value
    }

    fun setIsSaveProcess(value: Boolean) {
        savedStateHandle["isSaveProcess"] = value
    }

    /**
     * An unset flag counts as true, so a screen that never called setIsSaveProcess behaves as a
     * save process.
     */
    fun isSaveProcess(): Boolean = savedStateHandle.get<Boolean>("isSaveProcess") ?: true

    fun setIsVideo(value: Boolean) {
        savedStateHandle["isVideo"] = value
    }

    /** Screen events of the share screen, sent through the event box. */
    class ShareAnalytics {
        val eventLogger = EventLogger()

        class EventLogger {
            fun logEvent(category: String?, name: String) {
                // A null category sends the bare event; otherwise the category goes along as one
                // parameter named "category".
                if (category == null) EventBox.logEvent(name) else EventBox.logEvent(name, "category" to category)
            }
        }
    }

    companion object {
        fun getInitializer(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // Built without injection: the saved-state handle comes from the creation extras
                // and the prefs from the application, and the application must be in the extras or
                // !! throws.
                val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
                AiEffectShareViewModelNew(createSavedStateHandle(), CoreSharedPref(application))
            }
        }
    }
}
