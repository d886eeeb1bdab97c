package inapp.api

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.GarroRixStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.GarroRixVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.GarroRixVerifyRequest

import lm.a_2
import lm.f_2
import lm.o_2
import lm.t_2

import retrofit2.Response

/**
 * Both calls return the raw Response, so callers must check the status code and a body that may be
 * null themselves.
 */
interface GarroRixApi {

    @o_2("/purchases/google-product/verify")
    suspend fun verifyPurchase(
        @a_2 request: GarroRixVerifyRequest
    ): Response<GarroRixVerifyDataResponse>

    /**
     * All three query values are non-null Strings sent under the fixed keys named in the
     * annotations.
     */
    @f_2("/purchases/status")
    suspend fun fetchProductStatus(
        @t_2("invoice_token") invoiceToken: String,
        @t_2("app_platform") appPlatform: String,
        @t_2("app_id") appId: String
    ): Response<GarroRixStatusDataResponse>
}
