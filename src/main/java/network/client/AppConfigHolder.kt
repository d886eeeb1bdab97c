package network.client

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The no-arg constructor supplies the default API base URL.
 */
data class AppConfigHolder(val baseUrl: HttpUrl) {
    constructor() : this(
        "https://api.app.example/".toHttpUrl()
    )
}
