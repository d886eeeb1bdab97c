/*
 * Turns the file into a content uri through FileProvider, attaches it with the text and MIME type,
 * and opens the chooser.
 */
package sharing

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import cosplay.ai.share.share.ShareItem
import java.io.File

/**
 * Hands a saved result to the system share sheet through the app's file provider.
 */
object ShareHelper {

    fun share(activity: Activity, file: File, shareItem: ShareItem, defaultText: String, fileMimeType: String) {
        // The authority is the package name plus .provider; the file must lie under a path that
        // provider declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(fileMimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, defaultText)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        when (shareItem) {
            ShareItem.GENERAL -> activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
