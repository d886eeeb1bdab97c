package network.client

import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(private val appConfigHolder: AppConfigHolder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Replaces the scheme, host and port with the configured base URL, keeping path and query.
        val baseUrl = appConfigHolder.baseUrl
        val newUrl = originalRequest.url.newBuilder()
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)
            .build()
        val newRequest = originalRequest.newBuilder().url(newUrl).build()

        return chain.proceed(newRequest)
    }
}
