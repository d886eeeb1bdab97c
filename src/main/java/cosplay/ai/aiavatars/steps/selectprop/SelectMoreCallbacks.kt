/*
 * Callbacks of the not-enough-photos prompt, used as plain functions.
 */
package cosplay.ai.aiavatars.steps.selectprop

import app.alertdialog.CustomAlertDialog
import com.elvalia.gallerylib.ui.common.data.MediaUriData

/**
 * "Select more selfies" of the not-enough-photos prompt: the person's gallery opens again under
 * [tag], holding the pictures that passed the face check.
 */
class SelectMorePositiveCallback(
    private val fragment: SelectEditPersonFragment,
    private val tag: String,
    private val passed: List<MediaUriData>?
) : () -> Unit {
    override fun invoke() {
        // A null passed list reaches launchGalleryDelayed as an empty list.
        fragment.launchGalleryDelayed(tag, passed ?: emptyList())
    }
}

/** Cancel of the not-enough-photos prompt: closes it; the person keeps the pictures they had. */
class SelectMoreNegativeCallback(
    private val dialog: CustomAlertDialog
) : () -> Unit {
    override fun invoke() {
        // Only dismisses the dialog; the person's selection is left untouched here.
        dialog.dismiss()
    }
}
