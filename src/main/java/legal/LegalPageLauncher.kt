/*
 * Opens the legal pages in whichever app handles a view intent for the address. The new-task flag
 * lets a non-activity context start it, and startActivity throws if no app can handle it.
 */
package legal

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the terms of use and the privacy policy in the browser. */
object LegalPageLauncher {
    private const val TERMS_URL = "https://legal.example/terms.html"
    private const val PRIVACY_URL = "https://legal.example/privacy.html"

    fun openTerms(context: Context) = open(context, TERMS_URL)

    fun openPrivacy(context: Context) = open(context, PRIVACY_URL)

    private fun open(context: Context, url: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
