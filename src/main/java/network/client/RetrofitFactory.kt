/*
 * Builds a Retrofit instance with Gson conversion and the given root URL on a copy of the given
 * OkHttp client. The copy gets the caller's interceptors in list order, then a
 * SecurityHeaderInterceptor.
 */
package network.client

import android.content.Context

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

object RetrofitFactory {
    fun createRetrofit(
        context: Context,
        okHttpClient: OkHttpClient,
        rootUrl: String,
        headerProviders: List<Interceptor>?
    ): Retrofit {
        val clientBuilder = okHttpClient.newBuilder()

        headerProviders?.forEach { headerProvider ->
            clientBuilder.addInterceptor(headerProvider)
        }

        // Added after the caller's interceptors, so it runs after them on each request.
        clientBuilder.addInterceptor(SecurityHeaderInterceptor(context, KeyGenerator()))

        return Retrofit.Builder()
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .baseUrl(rootUrl)
            .client(clientBuilder.build())
            .build()
    }
}
