package sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import cosplay.ai.share.share.ShareItem
import cosplay.ai.share.share.ShareStatus
import java.io.File

/** The share intent built for an image and whether its chooser was opened. */
class ShareIntentResult(val status: ShareStatus, val intent: Intent?)

object ShareExtensions {

    /**
     * Opens the chooser ([ShareItem.GENERAL]: any app) to send the image at [imageUrl] (a content uri or a file path) with [text];
     * FAILED when no app can take it.
     */
    fun getShareIntent(activity: Activity, imageUrl: String, item: ShareItem, text: String): ShareIntentResult {
        val uri = if (imageUrl.startsWith("content:")) Uri.parse(imageUrl)
            else FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(imageUrl))
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return try {
            activity.startActivity(Intent.createChooser(intent, null))
            ShareIntentResult(ShareStatus.SHARED, intent)
        } catch (e: Exception) {
            ShareIntentResult(ShareStatus.FAILED, intent)
        }
    }
}
