/*
 * Retrofit GET to the health-check path; the response body is discarded.
 */
package network.api

import retrofit2.Response

import retrofit2.http.GET as GetRequest

interface HealthCheckApi {

    @GetRequest("/health-check")
    suspend fun healthCheck(): Response<Void?>
}
