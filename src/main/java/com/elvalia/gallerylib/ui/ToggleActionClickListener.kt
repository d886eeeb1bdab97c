/*
 * Mirrors CropActionClickListener for the opposite choices. Action 1 selects the second crop ratio
 * of a StepCropFragment, styling the 916 widgets as selected and the 169 ones as not. Action 0
 * flips the GalleryFragment's isGalleryShown flag, and any other value runs a ProgressBanner's pro
 * listener. Each actionType needs the matching target type, or the cast throws ClassCastException.
 */
package com.elvalia.gallerylib.ui

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import cosplay.ai.aiavatars.steps.crop.StepCropFragment
import cosplay.ai.facecrop.model.AspectRatio
import cosplay.ai.uimodule.banner.ProgressBanner
import cosplay.ai.aiavatars.R as AvatarsR
import cosplay.ai.uimodule.R as UiR

class ToggleActionClickListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                target as StepCropFragment

                // A tap on the second option when it is already selected changes nothing and logs
                // no event.
                if (target.viewModel.cropRatios.second.isSelected.not()) {

                    // Clearing the first flag along with setting the second keeps exactly one
                    // ratio selected in the view model.
                    target.viewModel.cropRatios.first.isSelected = false
                    target.viewModel.cropRatios.second.isSelected = true
                    target.viewModel.eventLogger.trackRatioItemClick(target.viewModel.cropRatios.second.eventName)

                    // Falls back to a free ratio when the option has none or the crop view is missing.
                    if (
                        target.viewModel.cropRatios.second.aspectRatio?.let {
                            target.viewBinding?.cropImage?.setAspectRatio(
                                it
                            )
                        } == null
                    ) {
                        target.viewBinding?.cropImage?.setAspectRatio(
                            AspectRatio.ASPECT_FREE
                        )
                    }
                    // Styling uses the same drawables and colors as CropActionClickListener with
                    // the roles swapped, so a tap on either option leaves the pair consistent.
                    target.viewBinding?.selected916?.setBackgroundResource(
                        AvatarsR.drawable.bg_crop_list_30_selected
                    )
                    target.viewBinding?.tv916?.setTextColor(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto)
                    )
                    target.viewBinding?.icon916?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto),
                        PorterDuff.Mode.SRC_IN
                    )

                    target.viewBinding?.selected169?.setBackgroundResource(
                        AvatarsR.drawable.bg_crop_list_30_not_selected
                    )
                    target.viewBinding?.tv169?.setTextColor(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo)
                    )
                    target.viewBinding?.icon169?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            0 -> {
                target as GalleryFragment
                // A null view state skips the toggle; otherwise two taps return isGalleryShown to
                // where it started, for example false becomes true and then false again.
                target.galleryFragmentViewModel.galleryViewState.value?.let {
                    target.galleryFragmentViewModel.galleryViewState.value = it.copy(isGalleryShown = !it.isGalleryShown)
                }
            }
            else -> {
                target as ProgressBanner
                // A null proListener makes the click a no-op.
                target.proListener?.invoke()
            }
        }
    }
}
