/*
 * Launches the given picture launcher with the target uri and turns a missing camera activity into
 * a short toast instead of a crash.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.elvalia.gallerylib.R

/**
 * Starts the camera app to write a picture to [uri]; without a camera app only a toast is shown.
 */
fun takePicture(launcher: ActivityResultLauncher<Uri>, context: Context?, uri: Uri) {
    try {
        launcher.launch(uri)
    } catch (e: ActivityNotFoundException) {
        // A null context swallows the failure entirely: no toast and no rethrow.
        context?.let { Toast.makeText(it, R.string.gallerylib_message_no_camera_app, Toast.LENGTH_SHORT).show() }
    }
}
