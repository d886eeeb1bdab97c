/*
 * Looks up the package's launcher intent and starts it; NEW_TASK lets a non-activity context start
 * it, and CLEAR_TASK drops the old activities.
 */
package cosplay.ai.core.extensions

import android.content.Context
import android.content.Intent

/** Starts the app again from its launcher screen, dropping the current task. */
fun restartApp(context: Context) {
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
