/*
 * Bundles an optional invoice token and a file with defaults for a remote key, an asset name and a
 * Type set to AiEffectsResponse.
 */
package alchemy

import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectsResponse

import java.io.File
import java.lang.reflect.Type

data class AlchemyFiltersRequest(
    val invoiceToken: String?,
    val file: File,
    val remoteKey: String = "ai_effects_json",
    val assetName: String = "ai_effects_json.json",
    val type: Type = AiEffectsResponse::class.java
)
