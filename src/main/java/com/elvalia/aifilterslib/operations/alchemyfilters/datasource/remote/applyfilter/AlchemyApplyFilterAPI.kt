/*
 * Retrofit interface with one POST call. The caller supplies the full target URL through @Url and
 * sends an ApplyFilterRequestBody as the body, and the call returns the whole Retrofit Response.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.datasource.remote.applyfilter

import applyfilterapi.ApplyFilterRequestBody
import applyfilterapi.ApplyFilterResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import retrofit2.Response

internal interface AlchemyApplyFilterAPI {
    @POST
    suspend fun applyFilter(
        @Url
        url: String,
        @Body
        body: ApplyFilterRequestBody
    ): Response<ApplyFilterResponse>
}
