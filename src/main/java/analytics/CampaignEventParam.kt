/*
 * Holds a campaign event's platform, app, user and click identifiers under snake_case Gson keys.
 */
package analytics

import com.google.gson.annotations.SerializedName as b_2

data class CampaignEventParam(
    @b_2("app_platform")
    val appPlatform: String,

    @b_2("app_id")
    val appId: String,

    @b_2("user_id")
    val userId: String,

    @b_2("click_id")
    val clickId: String,
)
