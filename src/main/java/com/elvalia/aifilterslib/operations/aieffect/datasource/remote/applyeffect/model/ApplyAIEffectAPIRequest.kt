/*
 * Request body for applying an AI effect, which Gson serializes under the snake_case key given by
 * each SerializedName annotation.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model

import com.google.gson.annotations.SerializedName

 /**
  * customPrompt is written under the key prompt, and with Gson's default settings any null
  * property is left out of the body.
  */
 data class ApplyAIEffectAPIRequest(

    @SerializedName("app_id") val appId: String?,
    @SerializedName("app_platform") val appPlatform: String?,
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("variant_id") val variantId: String?,
    @SerializedName("effect_id") val effectId: String?,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("operation_type") val operationType: String?,
    @SerializedName("skin_color") val skinColor: String?,
    @SerializedName("prompt") val customPrompt: String?,
)
