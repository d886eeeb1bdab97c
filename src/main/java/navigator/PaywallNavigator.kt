/*
 * Sends the user from a paywall to the store's subscriptions page. The new-task flag lets any
 * context start it, and startActivity throws if nothing handles the view intent.
 */
package navigator

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Pages a paywall sends the user to outside the app. */
object PaywallNavigator {
    private const val SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"

    /** The store's subscriptions page, where billing problems are fixed. */
    fun openSupport(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(SUBSCRIPTIONS_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
