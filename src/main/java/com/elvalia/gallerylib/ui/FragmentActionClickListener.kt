/*
 * Routes a click on a Fragment by actionId. GalleryButtonActionId acts as the gallery's close
 * control, and any other id saves the current crop rectangle of a StepCropFragment through its
 * faceCropViewModel.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import androidx.fragment.app.Fragment
import cosplay.ai.aiavatars.steps.crop.StepCropFragment

class FragmentActionClickListener(private val fragment: Fragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            GalleryButtonActionId -> {
                fragment as GalleryFragment

                // An open album list is closed first; otherwise the gallery is cancelled.
                when (fragment.galleryFragmentViewModel.galleryViewState.value?.isGalleryShown) {
                    true -> {
                        // Reading the state again with an elvis return skips the toggle if the
                        // value is null; since isGalleryShown is true here, the copy sets it to
                        // false.
                        val selectionState = fragment.galleryFragmentViewModel.galleryViewState.value ?: return
                        fragment.galleryFragmentViewModel.galleryViewState.value = selectionState.copy(isGalleryShown = !selectionState.isGalleryShown)
                    }
                    else -> fragment.sendResult(GalleryFragmentResult.Cancelled)
                }
            }
            else -> {
                fragment as StepCropFragment
                val cropView = fragment.viewBinding?.cropImage

                // Without a bound crop view nothing is saved, so a click after the view is gone is
                // ignored.
                if (cropView != null) {
                    fragment.faceCropViewModel.savePath(
                        cropView.cropRect
                    )
                }
            }
        }
    }

    companion object {
        const val GalleryButtonActionId = 0
    }
}
