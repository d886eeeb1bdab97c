/*
 * Builds the networking stack for the app-check service and wires it, with local storage, a
 * context store and a clock, into one repository that is started during construction. The init
 * block does all wiring in a fixed order. The Retrofit API is built first because the remote data
 * source needs it. The repository is then created, started, and given two background updates in a
 * shared IO scope. Callers read results only through getAppCheckData, which hands back the
 * repository's flow unchanged.
 */
package com.elvalia.appchecklib

import android.content.Context
import appconfig.AppConfig
import appconfig.AppConfigProvider
import com.google.gson.Gson
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import environment.AppContextStore
import environment.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class AppCheckImpl(
    appContext: Context,
    privacySandboxSource: Any?,
    appCheckConfig: AppCheckConfig,
    appCheckErrorCallBack: (Throwable) -> Unit,
    isDebug: Boolean
) : AppCheck {

    private val appCheckApi: AppCheckApi

    private val gsonInternal: Gson

    private val repository: AppCheckRepository

    init {
        // All repository work launched below runs in this scope.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val appConfig = AppConfigProvider.appConfig
        // The dev flag picks both the CDN host and the logging level, so the two always match.
        // The system property "appcheck.url" points the check at another server (one on this machine).
        val baseApiUrl = System.getProperty("appcheck.url") ?: if (appConfig.isDev) {
            "https://dev-plat-cdn.elvalia.net/"
        } else {
            "https://plat-cdn.elvalia.net/"
        }
        // Retrofit rejects a base URL that does not end in a slash, so a value from the system
        // property must end with one; the converter builds its own Gson rather than using
        // gsonInternal.
        appCheckApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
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
        gsonInternal = Gson()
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
        // start runs synchronously before either launch is queued; the two launched updates then
        // run concurrently with no ordering between them.
        repository.start()
        coroutineScope.launch {
            repository.updateEventUserProperties()
        }
        coroutineScope.launch {
            repository.updateUserReviewerValue()
        }
    }

    private fun createOkHttpClient(appConfig: AppConfig): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged only in dev configuration
        loggingInterceptor.level = if (appConfig.isDev) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        // A one-minute limit applies separately to connecting, reading and writing for each
        // request.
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
