/*
 * Sends the user to the app's store listing, looked up by the package name.
 */
package review

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Takes a user who agreed to rate the app to its store page; [onShown] runs once it is open.
 */
object RatePrompt {

    fun show(activity: Activity, onShown: (() -> Unit)?) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            // Reached when no app handles the market scheme; it opens the web listing instead, and
            // an exception thrown here propagates and skips onShown.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
        onShown?.invoke()
    }
}
