/*
 * Copies the text in the share screen's copy field to the system clipboard on click, then confirms
 * with a short toast. If there is no clipboard service, nothing is copied and no toast is shown.
 */
package cosplay.ai.aiavatars.videoshare

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import databinding.VideoShareBinding
import uh.StringIds

class CopyTagClickListener(
    private val fragment: VideoShareFragment,
    private val binding: VideoShareBinding
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The event is logged before the context check, so it is sent even when the fragment is
        // detached and nothing gets copied.
        fragment.viewModel.eventTracker.eventProvider.logEvent(null, "tagCopied")
        val context = fragment.context ?: return
        val tagText = binding.copyText.text.toString()
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboardManager ->
            // Set clipboard
            val clip = ClipData.newPlainText(tagText, tagText)
            clipboardManager.setPrimaryClip(clip)

            // Show toast
            val text = StringIds.copied_to_clipboard
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
