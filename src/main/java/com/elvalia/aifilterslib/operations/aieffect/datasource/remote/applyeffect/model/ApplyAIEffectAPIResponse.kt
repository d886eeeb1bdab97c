/*
 * Gson model of an apply-effect reply, whose nested data object carries the resulting image_id.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model

import com.google.gson.annotations.SerializedName

data class ApplyAIEffectAPIResponse(
    val data: Data
){
    data class Data(
        @SerializedName("image_id") val imageId: String?,
    )
}
