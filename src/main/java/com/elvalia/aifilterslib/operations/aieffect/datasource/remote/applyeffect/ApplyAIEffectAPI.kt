/*
 * A Retrofit endpoint that posts an effect request to a URL given per call. It returns the raw
 * Retrofit Response, so HTTP errors arrive as values instead of exceptions.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect

import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIRequest
import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect.model.ApplyAIEffectAPIResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApplyAIEffectAPI {
    @POST
    suspend fun applyEffect(
        @Url url: String,
        @Body body: ApplyAIEffectAPIRequest
    ): Response<ApplyAIEffectAPIResponse>
}
