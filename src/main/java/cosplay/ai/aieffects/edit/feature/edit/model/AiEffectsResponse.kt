package cosplay.ai.aieffects.edit.feature.edit.model

import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.aieffectlist.model.VariantData

/**
 * The AI effects list as read from the "ai_effects_json" remote key or its bundled asset: a JSON
 * object, which Gson reads into this type.
 */
class AiEffectsResponse(val effects: List<Effect>?) {
    /** One effect and the variants it is applied in (the edit screen lists the variants). */
    class Effect(val id: String?, val name: String?, val variants: List<VariantData>?)
}
