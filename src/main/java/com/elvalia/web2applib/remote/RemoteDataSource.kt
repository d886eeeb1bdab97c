/*
 * Turns event objects into JSON request bodies and posts them through ApiService, reducing each
 * outcome to a Boolean. Both methods follow one pattern, so a caller learns only whether the
 * server answered with a 2xx code.
 */
package com.elvalia.web2applib.remote

import analytics.CampaignEventParam
import analytics.ClientEventParam
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class RemoteDataSource(private val apiService: ApiService) {

    suspend fun sendCampaignEvent(
        appId: String,
        campaignEventParam: CampaignEventParam
    ): Boolean {
        // Any exception, whether from serialization or the network, yields false instead of
        // reaching the caller.
        return try {
            val campaignEventParamJson = Gson().toJson(campaignEventParam)
            val body = campaignEventParamJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            apiService.sendCampaignEvent(
                appId,
                body
            ).isSuccessful
        } catch (exception: Exception) {
            //ignore
            false
        }
    }

    internal suspend fun sendClientEvent(
        headerPairs: LinkedHashMap<String, String>,
        appId: String,
        clientEventParam: ClientEventParam
    ): Boolean {
        return try {
            val clientEventParamJson = Gson().toJson(clientEventParam)
            val body = clientEventParamJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            // Unlike the campaign call, this one forwards the caller's headers, in the map's
            // insertion order.
            val result = apiService.sendClientEvent(
                headerPairs,
                appId,
                body
            ).isSuccessful
            result
        } catch (e: Exception) {
            //ignore
            false
        }
    }
}
