package com.elvalia.gallerylib.ui

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import cosplay.ai.aiavatars.steps.crop.StepCropFragment
import cosplay.ai.facecrop.model.AspectRatio
import cosplay.ai.uimodule.banner.ProgressBanner
import cosplay.ai.aiavatars.R as AvatarsR
import cosplay.ai.uimodule.R as UiR

/**
 * Mirror of CropActionClickListener for the second ratio; actionType 0 toggles the album list and
 * anything else calls ProgressBanner's pro listener.
 */
class ToggleActionClickListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                target as StepCropFragment

                // Ignored when the second option is already selected, avoiding a duplicate event
                // and redraw.
                if (target.stepCropViewModel.aspectRatioItems.second.isSelected.not()) {

                    // Keeps exactly one of the two ratio items selected.
                    target.stepCropViewModel.aspectRatioItems.first.isSelected = false
                    target.stepCropViewModel.aspectRatioItems.second.isSelected = true
                    target.stepCropViewModel.eventTracker.logEvent(target.stepCropViewModel.aspectRatioItems.second.eventName)

                    // Falls back to a free ratio when the option has none or the crop view is missing.
                    if (
                        target.stepCropViewModel.aspectRatioItems.second.aspectRatio?.let {
                            target.binding?.cropView?.setAspectRatio(
                                it
                            )
                        } == null
                    ) {
                        target.binding?.cropView?.setAspectRatio(
                            AspectRatio.ASPECT_FREE
                        )
                    }
                    // Styling is the inverse of the first-option handler, and both must stay in
                    // step.
                    target.binding?.secondRatioBackground?.setBackgroundResource(
                        AvatarsR.drawable.bg_crop_list_30_selected
                    )
                    target.binding?.secondRatioText?.setTextColor(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto)
                    )
                    target.binding?.secondRatioIcon?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto),
                        PorterDuff.Mode.SRC_IN
                    )

                    target.binding?.firstRatioBackground?.setBackgroundResource(
                        AvatarsR.drawable.bg_crop_list_30_not_selected
                    )
                    target.binding?.firstRatioText?.setTextColor(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo)
                    )
                    target.binding?.firstRatioIcon?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            0 -> {
                target as GalleryFragment
                // A null view state is left unchanged, so the toggle does nothing.
                target.galleryFragmentViewModel.galleryViewState.value?.let {
                    target.galleryFragmentViewModel.galleryViewState.value = it.copy(isGalleryShown = !it.isGalleryShown)
                }
            }
            else -> {
                target as ProgressBanner
                target.proListener?.invoke()
            }
        }
    }
}
