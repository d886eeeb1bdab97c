/*
 * Gson model of an apply-effect error body holding state, sub_state and message, each of which may
 * be null.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model

import com.google.gson.annotations.SerializedName

data class ApplyAIEffectErrorModel(
    @SerializedName("state") val state: String?,
    @SerializedName("sub_state") val subState: String?,
    @SerializedName("message") val message: String?,

    )
