/*
 * On click, records the URL, avatar id and index of the selected image in the view model, then
 * launches the save in the view's lifecycle scope.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull

class Save4kClickListener(
    val fragment: ResultDetailFragmentAll
) : View.OnClickListener
{
    override fun onClick(v: View): Unit
    {
        // getOrNull turns a null adapter or an out-of-range selectedIndex into a null image, so
        // the click does nothing.
        val image =
            fragment.imageAdapter?.images?.getOrNull(fragment.viewModel.selectedIndex)

        val url = image?.url

        if (url != null) {

            val avatarID = fragment.viewModel.contentDetail
                .getOrNull(fragment.viewModel.selectedIndex)?.avatarID
            // When contentDetail has no entry at the selected index, the avatar id is null and the
            // index is -1.
            val selectedIndex = fragment.viewModel.contentDetail
                .getOrNull(fragment.viewModel.selectedIndex)?.selectedIndex ?: -1

            fragment.viewModel.latestSelected4k = url
            fragment.viewModel.latestSelectedAvatarId = avatarID
            fragment.viewModel.latestSelectedAvatarIndex = selectedIndex

            // The view lifecycle scope cancels the save when the fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = Save4kBlock(fragment, url, avatarID, selectedIndex)
            )
        }

    }
}
