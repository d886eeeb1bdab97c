/*
 * On click, sends an event, copies the tag text to the clipboard as both label and content, and
 * shows a copied message that is hidden 1.5 seconds later.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.ResultDetailBinding
import resources.StringIds

class TagCopyClickListener(
    val fragment: ResultDetailFragmentAll,
    val binding: ResultDetailBinding
) : View.OnClickListener
{
    override fun onClick(v: View): Unit
    {
        EventProvider.sendEvent(null, "tagCopied")

        (fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
            setPrimaryClip(
                ClipData.newPlainText(
                    binding.tagText.text,
                    binding.tagText.text
                )
            )

            binding.snackbarAction.run {
                setText(fragment.getString(StringIds.copied_to_clipboard))
                show()
            }

            // Each click posts its own hide; a second click within 1500 ms does not cancel the
            // first, so the message can disappear sooner.
            binding.container.postDelayed({ binding.snackbarAction.hide() }, 1500L)

        }


    }
}
