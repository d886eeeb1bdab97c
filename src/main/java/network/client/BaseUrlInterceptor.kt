package network.client

import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(private val appConfigHolder: AppConfigHolder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Replaces the whole URL, including path and query, with the configured base URL.
        val newRequest = originalRequest.newBuilder().url(appConfigHolder.baseUrl).build()

        return chain.proceed(newRequest)
    }
}
