/*
 * Declares Retrofit endpoints that verify a Google product purchase and query purchase status.
 * Both return the raw Response, so callers can check the HTTP status.
 */
package inapp.api

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.GarroRixStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.GarroRixVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.repository.PurchaseRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import retrofit2.Response

interface GarroRixApi {

    /**
     * Sends the request object as the POST body.
     */
    @POST("/purchases/google-product/verify")
    suspend fun verifyPurchase(
        @Body request: PurchaseRequest
    ): Response<GarroRixVerifyDataResponse>

    /**
     * All three values go as query parameters on a GET.
     */
    @GET("/purchases/status")
    suspend fun fetchProductStatus(
        @Query("invoice_token") invoiceToken: String,
        @Query("app_platform") appPlatform: String,
        @Query("app_id") appId: String
    ): Response<GarroRixStatusDataResponse>
}
