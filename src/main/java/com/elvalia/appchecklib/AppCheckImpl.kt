package com.elvalia.appchecklib

import android.content.Context
import appconfig.AppConfig
import appconfig.AppConfigProvider
import com.google.gson.internal.e_2
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import environment.AppContextStore
import environment.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.i2_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.t0_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal class AppCheckImpl(
    appContext: Context,
    privacySandboxSource: androidx.privacysandbox.ads.adservices.java.internal.a_2?,
    appCheckConfig: AppCheckConfig,
    appCheckErrorCallBack: (Throwable) -> Unit,
    isDebug: Boolean
) : AppCheck {

    private val appCheckApi: AppCheckApi

    private val gsonInternal: e_2

    private val repository: AppCheckRepository

    /**
     * Everything is wired here, so building an instance starts network and storage work at once.
     */
    init {
        // i2_2 and t0_2 are used as they stand; all repository work launched below runs in this
        // scope.
        val coroutineScope = CoroutineScope(i2_2.a() + t0_2.b)
        val appConfig = AppConfigProvider.getAppConfig()
        // The dev flag picks both the CDN host and the logging level, so the two always match.
        // The system property "appcheck.url" points the check at another server (one on this machine).
        val baseApiUrl = System.getProperty("appcheck.url") ?: if (appConfig.isDev) {
            "https://dev-plat-cdn.elvalia.net/"
        } else {
            "https://plat-cdn.elvalia.net/"
        }
        // The base URL ends with a slash, as Retrofit requires for relative endpoint paths.
        appCheckApi = Retrofit.Builder()
            .addConverterFactory(km.a_2.c())
            .baseUrl(baseApiUrl)
            .client(createOkHttpClient(appConfig))
            .build()
            .create(AppCheckApi::class.java)
        val appCheckRemoteDataSource = AppCheckRemoteDataSource(
            appCheckApi = appCheckApi
        )
        val appCheckLocalDataSource = AppCheckLocalDataSource(
            context = appContext
        )
        val appContextStore = AppContextStore(appContext)
        val systemClock = SystemClock()
        gsonInternal = e_2()
        repository = AppCheckRepository(
            coroutineScope = coroutineScope,
            appCheckRemoteDataSource = appCheckRemoteDataSource,
            appCheckLocalDataSource = appCheckLocalDataSource,
            appContextStore = appContextStore,
            systemClock = systemClock,
            appCheckConfig = appCheckConfig,
            debug = isDebug,
            appCheckErrorCallBack = appCheckErrorCallBack,
            privacySandboxSource = privacySandboxSource
        )
        // start() runs before the two launches, so both updates work on a repository already
        // started.
        repository.start()
        // Separate launches let the two updates run independently rather than one after the other.
        coroutineScope.launch {
            repository.updateEventUserProperties()
        }
        coroutineScope.launch {
            repository.updateUserReviewerValue()
        }
    }

    /**
     * Each of connect, read and write waits up to one minute before failing.
     */
    private fun createOkHttpClient(appConfig: AppConfig): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged only in dev configuration
        loggingInterceptor.level = if (appConfig.isDev) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    override fun getAppCheckData(): Flow<AppCheckData> {
        return repository.getAppCheckData()
    }

}
