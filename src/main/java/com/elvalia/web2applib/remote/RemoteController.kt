package com.elvalia.web2applib.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RemoteController(
    retrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient
) {

    val remoteDataSource: RemoteDataSource

    private val apiService: ApiService

    init {
        // Placeholder base URL; every request passes its full URL through @Url
        retrofitBuilder.baseUrl("https://localhost/")
        retrofitBuilder.client(okHttpClient)
        // Creates the Retrofit proxy once; every data source call shares this single service.
        apiService = retrofitBuilder.build().create(ApiService::class.java)
        remoteDataSource = RemoteDataSource(apiService)
    }
}
