/*
 * Any click on the attached view makes the picker dialog select the Google Photos app, whichever
 * view was clicked.
 */
package jf

import android.view.View
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog

class AppPickerClickListener(val pickerDialog: NativeAppPickerDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        pickerDialog.selectApp(
            GallerySelectionApp.GooglePhotosApp
        )
    }
}
