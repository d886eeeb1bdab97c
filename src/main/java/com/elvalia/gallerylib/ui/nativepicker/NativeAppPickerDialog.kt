/*
 * Shows a bottom sheet for choosing between Google Photos and the device's own gallery, then
 * reports the choice to the fragment that opened it. The device row calls selectApp directly. The
 * Google Photos row hands its click to an AppPickerClickListener that is given this dialog.
 * selectApp logs an analytics event, posts a fragment result and closes the sheet.
 */
package com.elvalia.gallerylib.ui.nativepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import net.elvalia.analyticslib.eventbox.EventBox
import jf.AppPickerClickListener
import resources.R

class NativeAppPickerDialog : BottomSheetDialogFragment() {

    /**
     * Only GooglePhotosApp and NativeApp log an event; any other value still produces a result and
     * a dismiss.
     */
    fun selectApp(selectionApp: GallerySelectionApp) {

        if (selectionApp == GallerySelectionApp.GooglePhotosApp) {

            EventBox.logEvent(
                "gallerylib_native_app_picker", "type" to "google_photos"
            )

        } else if (selectionApp == GallerySelectionApp.NativeApp) {

            EventBox.logEvent(
                "gallerylib_native_app_picker", "type" to "native"
            )

        }

        // Posted under a fixed request key while the dialog is still attached, so a listener must
        // use the same request and bundle keys. bundleOf throws if the value's type cannot go into
        // a Bundle.
        setFragmentResult(
            requestKey = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            result = bundleOf(
                "PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to selectionApp
            ),
        )

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before the dialog is built, or the theme is not applied.
        setStyle(
            STYLE_NORMAL, R.style.GalleryLibBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_native_app_picker, container, false
        )
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ViewGroup>(R.id.layoutGooglePhotos).setOnClickListener(
            AppPickerClickListener(
                this@NativeAppPickerDialog
            )
        )

        view.findViewById<ViewGroup>(R.id.layoutMyDevice).setOnClickListener {
            selectApp(GallerySelectionApp.NativeApp)
        }
    }
}
