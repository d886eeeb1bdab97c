/*
 * Imports the picked media for face analysis inside the fragment's view lifecycle scope. It shows
 * a cancellable progress dialog, saves each picture under a random integer id, and stores the
 * id-to-media pairs in the edit view model. About 200 ms later, it hands the saved pictures to the
 * face analysis view model under the given process id. Cancelling the dialog runs
 * ProgressCancelledCallback.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.aiavatars.steps.common.model.MediaUriDataViewData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.extensions.ImageUriSaver
import progressdialog.ProgressDialog
import progressdialog.ProgressDialogData
import strings.StringIds
import java.util.UUID
import kotlinx.coroutines.launch

class ProcessPicturesRunnable(
    val fragment: SelectEditPersonFragment,
    val processId: String,
    val mediaList: List<MediaUriData>
) : Runnable {

    override fun run() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.dialog = ProgressDialog(fragment.requireContext())
            fragment.dialog?.showDialog(
                ProgressDialogData(
                    size = mediaList.size,
                    header = "${mediaList.size}",
                    exp = fragment.getString(StringIds.importing_photos),
                    positiveButton = fragment.getString(StringIds.cancel_cosplay)
                ),
                ProgressCancelledCallback(receiver = fragment)
            )

            // Each id is the hash of a random UUID. A null save result becomes an empty path,
            // while realPath keeps the null.
            val selectedMediaList = ArrayList(mediaList.map {
                val imageId = UUID.randomUUID().hashCode()
                val savedPath = ImageUriSaver.save(
                    fragment.requireContext().applicationContext,
                    it.uri,
                    imageId = imageId
                )
                SelectedPicture(
                    path = savedPath.orEmpty(),
                    0,
                    imageId = imageId,
                    realPath = savedPath
                )
            })

            val mediaItems = ArrayList<MediaUriDataViewData>()
            // Index i pairs each saved picture with the media item at the same position, so both
            // lists must keep the same order.
            selectedMediaList.forEachIndexed { i: Int, selectedPicture: SelectedPicture ->
                mediaItems.add(
                    MediaUriDataViewData(
                        imageId = selectedMediaList[i].imageId,
                        mediaUriData = mediaList[i]
                    )
                )
            }

            fragment.editPersonViewModel.mediaItems = ArrayList(mediaItems)

            // This runs only if the binding and its root still exist; otherwise processing never
            // starts.
            fragment.binding?.root?.postDelayed({
                fragment.faceAnalysisViewModel.processSelectedPictures(
                    processId,
                    selectedMediaList,
                    false
                )
            }, 200)
        }
    }
}
