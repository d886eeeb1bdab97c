/*
 * Builds the networking stack lazily. Asking for remoteController creates the Retrofit builder and
 * the OkHttp client, and each of these first forces RemoteModule into being. Every lazy runs once
 * per ApiManager, so all calls share one configured client.
 */
package com.elvalia.web2applib.remote

import appconfig.AppConfigProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiManager {

    companion object {
        var instance: ApiManager? = null
    }

    private val remoteModule: Lazy<RemoteModule> = lazy {
        RemoteModule()
    }

    private val okHttpClient: Lazy<OkHttpClient> = lazy {
        remoteModule.value

        // Each timeout is 60 seconds. callTimeout bounds the whole call, while the others bound
        // single connect, read and write steps.
        val builder = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .apply {

                //add logging interceptor
                val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
                    // Full request and response bodies are logged only in dev config.
                    level = if (AppConfigProvider.appConfig.isDev) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
                addInterceptor(httpLoggingInterceptor)
            }
        builder.build()
    }

    private val retrofitBuilder: Lazy<Retrofit.Builder> = lazy {
        remoteModule.value

        val builder = Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create())
            // newBuilder shares the client's pool and settings. RemoteController later sets the
            // client again on this builder.
            val okHttpClientBuilder = okHttpClient.value.newBuilder()
            client(okHttpClientBuilder.build())
        }
        builder
    }

    val remoteController: Lazy<RemoteController> = lazy {
        RemoteController(
            retrofitBuilder.value,
            okHttpClient.value
        )
    }
}
