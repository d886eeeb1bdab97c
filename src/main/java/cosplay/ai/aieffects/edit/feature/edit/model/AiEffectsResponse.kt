package cosplay.ai.aieffects.edit.feature.edit.model

/**
 * The AI effects list as read from the "ai_effects_json" remote key or its bundled asset: a JSON
 * object, which Gson reads into this type.
 */
class AiEffectsResponse
