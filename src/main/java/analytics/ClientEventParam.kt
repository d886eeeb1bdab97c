/*
 * Client analytics payload whose private fields Gson writes under the annotated keys; event type
 * and platform default to "analytics" and "ANDROID" unless callers pass other values.
 */
package analytics

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only eventValue may be null; every other field needs a value or its default.
 */
internal data class ClientEventParam(
    @b_2("event_type")
    private val eventType: String = "analytics",

    @b_2("app_platform")
    private val appPlatform: String = "ANDROID",

    @b_2("app_id")
    private val appId: String,

    @b_2("event_name")
    private val eventName: String,

    @b_2("event_value")
    private val eventValue: String?,

    @b_2("user_id")
    private val userId: String,

    @b_2("media_source")
    private val mediaSource: String,
)
