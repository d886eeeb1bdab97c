/*
 * Bottom sheet on the picker_options_dialog layout; its cancel view passes its click, with id 0,
 * to a ClickDispatcher holding this dialog.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicks.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import paywall.R

/** The picker's bottom sheet; its cancel closes it. */
class PickerOptionsDialog : BottomSheetDialogFragment() {

    /**
     * attachToRoot is false because the fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picker_options_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.pickerOptionsCancel).setOnClickListener(ClickDispatcher(this, 0))
    }
}
