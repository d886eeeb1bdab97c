/*
 * Groups two Retrofit-backed endpoints, each built from a primary and a fallback base url. Servers
 * caches one generated service per url. It runs a call against the primary and repeats it once on
 * the fallback when an IOException is thrown.
 */
package cosplay.ai.superres

import cosplay.ai.superres.remote.fetch.SuperResolutionFetchApiService
import cosplay.ai.superres.remote.send.SuperResolutionApiService
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The two servers of a super resolution: the apply server takes the picture, the platform server
 * answers its state. Each is tried at its url first and at its fallback url when the first can't
 * be reached.
 */
class SuperResApi(val applyApi: ApplyApi, val platformApi: PlatformApi) {

    class ServerConfig(val url: String, val fallbackUrl: String)

    class ApplyApi(config: ServerConfig) : Servers<SuperResolutionApiService>(config, SuperResolutionApiService::class.java)

    class PlatformApi(config: ServerConfig) : Servers<SuperResolutionFetchApiService>(config, SuperResolutionFetchApiService::class.java)

    abstract class Servers<S>(private val config: ServerConfig, private val type: Class<S>) {
        /**
         * Guarded by synchronized in service(), so concurrent calls build each url's service only
         * once.
         */
        private val services = HashMap<String, S>()

        private fun service(url: String): S = synchronized(services) {
            services.getOrPut(url) {
                Retrofit.Builder()
                    .baseUrl(if (url.endsWith("/")) url else "$url/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(type)
            }
        }

        suspend fun <T> call(block: suspend (S) -> T): T =
            try {
                block(service(config.url))
            } catch (e: IOException) {
                // When the two urls are identical, the error is rethrown rather than retried
                // against the same server. Exceptions other than IOException never reach the
                // fallback.
                if (config.fallbackUrl == config.url) throw e
                block(service(config.fallbackUrl))
            }
    }
}
