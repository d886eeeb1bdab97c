/*
 * Handles an import's result string once face analysis has finished; a null result is ignored. If
 * isSuccessOverSelected() is false, it applies a selection built from the pictures with a detected
 * face and logs a fail event. It then closes the progress dialog and shows an alert asking for
 * more selfies, which it stores as the fragment's processor. Otherwise, if
 * removeCountFromListEnough() passes, it applies the selection, logs success and shows a
 * completion message. It then closes the dialog after 200 ms.
 */
package cosplay.ai.aiavatars.steps.selectprop

import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import cosplay.ai.aiavatars.steps.common.model.MediaUriDataViewData
import strings.StringIds

class ImportResultHandler(
    private val fragment: SelectEditPersonFragment
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        it?.let {
            if (!(fragment.faceAnalysisViewModel.isSuccessOverSelected())) {
                val importedList = fragment.faceAnalysisViewModel.imageList
                val selectionResultMapper = fragment.selectPersonAdapter
                // Items whose picture has a detected face, matched by position
                val itemsForImport = importedList?.withIndex()?.mapNotNull { (index, selected) ->
                    if (selected.faceExist == true) {
                        // Assumes imageList positions line up with mediaItems; an index past the
                        // end of mediaItems throws.
                        fragment.editPersonViewModel.mediaItems[index]
                    } else null
                }
                // Items without mediaUriData are dropped, and this list goes to the select-more
                // callback.
                val mediaUriDataList = itemsForImport?.mapNotNullTo(ArrayList()) { it.mediaUriData }
                // The mapper receives the import string, the matched media items and only the
                // analysed entries that have a face, both in list order.
                fragment.editPersonViewModel.applySelection(
                    selectionResultMapper.mapResult(
                        it,
                        ArrayList(itemsForImport ?: ArrayList()),
                        importedList?.filter { it.faceExist == true } ?: emptyList()
                    )
                )

                val unSuccessfulCount = fragment.faceAnalysisViewModel.unSuccessfulCount
                val originalCount = fragment.faceAnalysisViewModel.originalCount
                // Example: 10 original pictures with 3 unsuccessful gives a selfie count of 7.
                val selfieCount = originalCount - unSuccessfulCount

                fragment.editPersonViewModel.analytics.logImportResult(
                    "fail",
                    selfieCount.toString(),
                    originalCount.toString()
                )
                fragment.dialog?.dismissDialog()
                fragment.dialog = null
                fragment.faceAnalysisViewModel.clearResources()

                // Extra photos still needed: with 3 unsuccessful, 10 original and 8 required, 3 -
                // (10 - 8) = 1.
                val needMoreCount = unSuccessfulCount - (originalCount - fragment.editPersonViewModel.requiredPhotoCount)

                val dialog = CustomAlertDialog(fragment.requireContext())
                val positiveCallback = SelectMorePositiveCallback(fragment, it, mediaUriDataList)
                val negativeCallBack = SelectMoreNegativeCallback(dialog)

                val countArgs = arrayOf(
                    unSuccessfulCount.toString(),
                    originalCount.toString(),
                    needMoreCount.toString()
                )
                val alertDialogData = CustomAlertDialogData(
                    title = fragment.getString(StringIds.not_enough_photo),
                    subTitle = fragment.getString(StringIds.not_enough_photo_exp, *countArgs),
                    positiveButton = fragment.getString(StringIds.select_more_selfies),
                    negativeButton = fragment.getString(StringIds.cancel_cosplay)
                )
                dialog.show(
                    alertDialogData,
                    positiveCallback,
                    negativeCallBack
                )
                // The shown alert stays reachable from the fragment through processor.
                fragment.processor = dialog
            } else {
                val importedList = fragment.faceAnalysisViewModel.imageList

                // Reads the current list, which the count check may have changed
                fun getFinalList(): java.util.ArrayList<MediaUriDataViewData>? {
                    val result = fragment.faceAnalysisViewModel.imageList?.withIndex()?.mapNotNull { (index, selected) ->
                        if (selected.faceExist == true) {
                            fragment.editPersonViewModel.mediaItems[index]
                        } else null
                    }
                    return result?.let { ArrayList(it) }
                }

                // Taken before the count check, so the logged total is the list size before any
                // change that check makes; a null list logs "null".
                val imageCount = importedList?.size
                if (fragment.faceAnalysisViewModel.removeCountFromListEnough()) {
                    fragment.editPersonViewModel.applySelection(
                        fragment.selectPersonAdapter.mapResult(
                            it,
                            ArrayList(getFinalList() ?: ArrayList()),
                            fragment.faceAnalysisViewModel.imageList?.filter { it.faceExist == true } ?: emptyList()
                        )
                    )

                    fragment.editPersonViewModel.analytics.logImportResult(
                        "success",
                        fragment.faceAnalysisViewModel.imageList?.filter { it.faceExist == true }?.size?.toString()
                            ?: "0",
                        imageCount.toString()
                    )

                    fragment.dialog?.showError(fragment.getString(StringIds.import_complete))
                    // Dismissal and cleanup are posted 200 ms later, which leaves the completion
                    // text on screen; with no binding, root or handler nothing is posted and the
                    // dialog stays open.
                    fragment.binding?.root?.handler?.postDelayed({
                        fragment.dialog?.dismissDialog()
                        fragment.dialog = null
                        fragment.faceAnalysisViewModel.clearResources()
                    }, 200L)
                } else {
                    // Count check failed: the dialog closes with no selection applied and nothing
                    // logged.
                    fragment.dialog?.dismissDialog()
                    fragment.dialog = null
                    fragment.faceAnalysisViewModel.clearResources()
                }
            }
        }
    }
}
