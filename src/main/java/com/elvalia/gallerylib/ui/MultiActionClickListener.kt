/*
 * Dispatches clicks by actionType. Action 1 forwards SingleSelectionData to a survey ViewHolder's
 * listener, and any value other than 0 or 1 forwards HomeQuickStartData to a quick-start
 * ViewHolder's onClick. Action 0 starts a camera capture from a GalleryFragment. For that action a
 * camera Uri is created in the view model and stored in cameraUri before any capture. takePicture
 * is then either called at once or wrapped in cameraResult and placed behind a permission request.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.extensions.takePicture
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import quickstart.HomeQuickStartHolder.HomeQuickStartViewHolder
import permissions.PermissionsProvider
import survey.adapter.SingleSelectionDelegate.SingleSelectionViewHolder

class MultiActionClickListener(
    private val actionType: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                val vh = target as SingleSelectionViewHolder
                val data = payload as SingleSelectionData
                vh.listener?.invoke(data)
            }
            0 -> {
                target as GalleryFragment
                payload as ConstraintLayout

                // At the selection limit no Uri is created and only a toast is shown.
                if (target.galleryFragmentViewModel.isMaxSelectionReached()) {
                    val activity = target.requireActivity()
                    val message = target.resources.getString(R.string.gallerylib_message_select_max, target.galleryFragmentViewModel.galleryRequest.maxSelectionCount().toString())
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // The capture lambda reads cameraUri when it runs, and skips the capture
                        // if it is null by then.
                        target.cameraUri = target.galleryFragmentViewModel.createCameraUri()
                        target.cameraResult = {
                            target.cameraUri?.let { uri -> takePicture(target.takePictureLauncher, target.context, uri) }
                        }
                        // Storage permissions are always requested here, the camera one only when needed.
                        target.resultLauncher.launch(if (target.needsCameraPermission()) arrayOf(*PermissionsProvider.permissionsArray(), Manifest.permission.CAMERA) else arrayOf(*PermissionsProvider.permissionsArray()))
                    } else {
                        // On newer versions the PermissionsProvider set is not requested; only
                        // CAMERA may be, and only when needsCameraPermission returns true.
                        target.cameraUri = target.galleryFragmentViewModel.createCameraUri()
                        if (target.needsCameraPermission()) {
                            target.cameraResult = {
                                target.cameraUri?.let { uri -> takePicture(target.takePictureLauncher, target.context, uri) }
                            }
                            target.resultLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                        } else {
                            // When no permission is needed, the picture is taken immediately and
                            // cameraResult is left unchanged.
                            target.cameraUri?.let { uri -> takePicture(target.takePictureLauncher, target.context, uri) }
                        }
                    }
                }

            }
            else -> {
                val vh = target as HomeQuickStartViewHolder
                val data = payload as HomeQuickStartData

                // A null onClick makes the tap a no-op.
                vh.onClick?.invoke(data)
            }
        }
    }
}
