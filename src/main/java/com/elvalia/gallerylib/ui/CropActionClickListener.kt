/*
 * Handles a click according to the integer actionType given at construction, and casts target to
 * the type that action expects. Action 1 selects the first crop ratio on a StepCropFragment and
 * restyles its two option widgets. Action 0 starts the GalleryFragment permission request, and any
 * other value runs an EditBanner's pro listener. Each actionType must be paired with a matching
 * target, or the cast throws ClassCastException.
 */
package com.elvalia.gallerylib.ui

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import cosplay.ai.aiavatars.steps.crop.StepCropFragment
import cosplay.ai.facecrop.model.AspectRatio
import cosplay.ai.uimodule.banner.EditBanner
import permissions.PermissionsProvider
import cosplay.ai.aiavatars.R as AvatarsR
import cosplay.ai.uimodule.R as UiR

class CropActionClickListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                target as StepCropFragment
                // Tapping the option that is already selected does nothing, so the ratio event is
                // logged only when the selection actually changes.
                if (target.viewModel.cropRatios.first.isSelected.not()) {
                    // Both flags are set so exactly one of the pair stays selected;
                    // ToggleActionClickListener's action 1 does the same for the second option.
                    target.viewModel.cropRatios.first.isSelected = true
                    target.viewModel.cropRatios.second.isSelected = false
                    target.viewModel.eventLogger.trackRatioItemClick(target.viewModel.cropRatios.first.eventName)

                    // Falls back to a free ratio when the option has none or the crop view is missing.
                    if (target.viewModel.cropRatios.first.aspectRatio?.let {
                        target.viewBinding?.cropImage?.setAspectRatio(
                            it
                        )
                    } == null) {
                        target.viewBinding?.cropImage?.setAspectRatio(
                            AspectRatio.ASPECT_FREE
                        )
                    }
                    // The 169 widgets get the selected background and the cropSurfaceOnto tint,
                    // and the 916 widgets get the not-selected look, matching the flags set above.
                    target.viewBinding?.selected169?.setBackgroundResource(

                        AvatarsR.drawable.bg_crop_list_30_selected
                    )
                    target.viewBinding?.tv169?.setTextColor(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto)
                    )
                    target.viewBinding?.icon169?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOnto),
                        PorterDuff.Mode.SRC_IN
                    )

                    target.viewBinding?.selected916?.setBackgroundResource(
                        AvatarsR.drawable.bg_crop_list_30_not_selected
                    )
                    target.viewBinding?.tv916?.setTextColor(

                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo)
                    )
                    target.viewBinding?.icon916?.setColorFilter(
                        ContextCompat.getColor(target.requireContext(), UiR.color.cropSurfaceOntoNo),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            0 -> {
                target as GalleryFragment
                // Only the set from PermissionsProvider is requested here; no camera permission is
                // added, unlike action 0 in MultiActionClickListener.
                target.resultLauncher.launch(PermissionsProvider.permissionsArray())
            }
            else -> {
                target as EditBanner
                // A null proListener makes the click a no-op.
                target.proListener?.invoke()
            }
        }
    }
}
