/*
 * Handles two kinds of click, chosen by actionType. Action 0 starts the camera-or-app flow from a
 * GalleryFragment, and any other value forwards a Home4GridData payload to the grid ViewHolder's
 * callback. On action 0 the payload must be a ConstraintLayout, though it is only cast. The
 * NativeAppPickerDialog is then shown either directly or by way of the permission request.
 */
package com.elvalia.gallerylib.ui

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import cosplay.ai.home.adapter.section.Home4GridData
import app.home.grid.Home4GridDelegate.ViewHolder
import permissions.PermissionsProvider

class GalleryLaunchClickListener(
    private val actionType: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                target as GalleryFragment
                payload as ConstraintLayout

                // When the selection limit is reached, a toast naming maxSelectionCount is shown
                // instead of the picker.
                if (target.galleryFragmentViewModel.isMaxSelectionReached()) {
                    val activity = target.requireActivity()
                    val message = target.resources.getString(R.string.gallerylib_message_select_max, target.galleryFragmentViewModel.galleryRequest.maxSelectionCount().toString())
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    // On API 29 and lower, showing the dialog is stored in cameraResult before the
                    // permission request is launched; newer versions show it at once without any
                    // request.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        target.cameraResult = {
                            NativeAppPickerDialog().show(target.parentFragmentManager, "FRAGMENT_TAG_NATIVE_APP_PICKER")
                        }
                        target.resultLauncher.launch(PermissionsProvider.permissionsArray())
                    } else {
                        NativeAppPickerDialog().show(target.parentFragmentManager, "FRAGMENT_TAG_NATIVE_APP_PICKER")
                    }
                }
            }
            else -> {
                val home4ViewHolder = target as ViewHolder
                val data = payload as Home4GridData
                home4ViewHolder.callback?.invoke(data)
            }
        }
    }
}
