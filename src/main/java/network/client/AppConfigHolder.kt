package network.client

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The no-arg constructor supplies the default API base URL, or the one in the system property
 * "app.api.url" (a server on this machine).
 */
data class AppConfigHolder(val baseUrl: HttpUrl) {
    constructor() : this(
        (System.getProperty("app.api.url") ?: "https://api.app.example/").toHttpUrl()
    )
}
