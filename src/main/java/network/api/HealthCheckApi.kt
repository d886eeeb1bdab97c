package network.api

import retrofit2.Response

import http.GetRequest

/**
 * Only the HTTP status matters; the body is declared as empty.
 */
interface HealthCheckApi {

    @GetRequest("/health-check")
    suspend fun healthCheck(): Response<Void?>
}
