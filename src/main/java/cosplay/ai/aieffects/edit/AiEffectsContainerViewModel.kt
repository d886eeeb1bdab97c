/*
 * Runs one request at a time through run, which cancels the previous job, sets the loading state
 * and ends in idle or error. load fetches the effect list for a photo and flattens it into variant
 * pairs. apply sends one variant, downloads its result into the cache and publishes a share model,
 * which the fragment clears after showing it; the fragment also writes the saving states.
 */
package cosplay.ai.aieffects.edit

import alchemy.AlchemyFiltersRequest
import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.aieffectlist.model.VariantData
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIRequest
import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.ApplyAIEffectResult
import com.elvalia.aifilterslib.operations.alchemyfilters.controller.AlchemyFiltersController
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.FiltersResult
import com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.SuperResUseCase
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectsResponse
import cosplay.ai.core.base.ui.BaseViewModel
import java.io.File
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.CoreSharedPref

/**
 * State of the AI-effects flow: the picked photo, the effects that the list request gave for it,
 * loading while the list comes or an effect is applied (cancel stops the run on the server),
 * error when either fails, the result for the share screen, and processing while it saves.
 */
class AiEffectsContainerViewModel(
    private val context: Context,
    private val filters: AlchemyFiltersController,
    private val coreSharedPref: CoreSharedPref,
) : BaseViewModel() {
    /**
     * Written here by run and cancel, and by the container fragment while the share screen saves.
     */
    val editState = MutableStateFlow<EditState>(EditState.IdleState())

    /** While the share screen saves: the effect's original image; null when idle. */
    val isAiEffectEditLoading = MutableStateFlow<AiEffectEditLoading?>(null)

    /** The variants to pick from, each with the id of its effect. */
    val effects = MutableStateFlow<List<Pair<String?, VariantData>>>(emptyList())

    /** The applied effect's result, until the share screen shows it. */
    val result = MutableStateFlow<EffectsShareDataModel?>(null)

    /** Set once the boost's paywall answered that the user bought. */
    val boosted = MutableStateFlow(false)

    /**
     * The last loaded photo path, which becomes the share model's original image; the fragment
     * leaves on a dismissed gallery only while it is null.
     */
    var photo: String? = null
    /**
     * Kept across view recreation so the gallery opens once per screen.
     */
    var galleryOpened = false
    /**
     * The running load or apply; starting a new one cancels it.
     */
    private var job: Job? = null

    fun load(photo: String) {
        this.photo = photo
        // Cleared first so the old photo's variants disappear while the new list loads.
        effects.value = emptyList()
        run(EditState.LoadingState(0, false, false)) {
            val request = AlchemyFiltersRequest(null, File(photo))
            val list = filters.getFilters<AiEffectsResponse>(
                SuperResUseCase.Generated(
                    PATH, null, coreSharedPref.getUserId(), null, request.file.extension, request.file,
                    request.remoteKey, request.assetName, request.type
                )
            ) as? FiltersResult.Success ?: error("no effects")
            // Flattens the list into (effect id, variant) pairs: effect a with variants v1 and v2
            // plus effect b with none gives [(a, v1), (a, v2)]. A non-success result throws and
            // ends in the error state.
            effects.value = list.filters.effects.orEmpty().flatMap { effect -> effect.variants.orEmpty().map { effect.id to it } }
        }
    }

    fun apply(effectId: String?, variant: VariantData) = run(EditState.LoadingState(0, true, false)) {
        val effect = ApplyAIEffectAPIRequest(context.packageName, "ANDROID", null, variant.id, effectId, null, OPERATION, null, null)
        val applied = filters.applyEffect(effect) as? ApplyAIEffectResult.ApplyAIEffectSuccess ?: error("effect failed")
        val file = File(context.cacheDir, "ai_effect_${System.currentTimeMillis()}.png")
        // The download runs on the IO dispatcher into a file named with the current milliseconds,
        // so each apply writes its own file.
        withContext(Dispatchers.IO) { URL(applied.result).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }
        // Decodes bounds only, which reads the size without loading pixels; an undecodable file
        // leaves -1 for both sides, and that becomes "-1" in the model.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(file.path, it) }
        result.value = EffectsShareDataModel(SHARE_REQUEST, file.path, photo, "${size.outWidth}", "${size.outHeight}", PATH)
    }

    fun cancel() {
        // The local job is cancelled and the screen set idle at once; the server cancel runs
        // afterwards on its own coroutine.
        job?.cancel()
        editState.value = EditState.IdleState()
        viewModelScope.launch { filters.cancel(OPERATION) }
    }

    private fun run(loading: EditState, block: suspend () -> Unit) {
        job?.cancel()
        editState.value = loading
        job = viewModelScope.launch {
            editState.value = try {
                block()
                EditState.IdleState()
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (failure: Exception) {
                EditState.ErrorState()
            }
        }
    }

    companion object {
        const val PATH = "aiEffect"
        const val OPERATION = "ai-effect"
        const val SHARE_REQUEST = "AI_EFFECT_SHARE_REQUEST"
    }
}

class AiEffectEditLoading(val origin: String?)
