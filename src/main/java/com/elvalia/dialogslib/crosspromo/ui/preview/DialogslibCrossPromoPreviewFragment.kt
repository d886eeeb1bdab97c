/*
 * Reads an SSPreviewData argument, fills the pager's adapter with its screenshots and opens on the
 * chosen page; with no argument it closes at once.
 */
package com.elvalia.dialogslib.crosspromo.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elvalia.dialogslib.databinding.DialogslibCrossPromoPreviewBinding
import fragment.binding.FragmentBindingDelegate
import je.CrossPromoPreviewAdapter
import res.CrossPromoLayouts

/**
 * Full-screen pager over the promoted app's screenshots, opened on the one tapped in the dialog.
 */
class DialogslibCrossPromoPreviewFragment : DialogFragment() {

    private val binding by FragmentBindingDelegate<DialogslibCrossPromoPreviewBinding>(
        CrossPromoLayouts.dialogslib_cross_promo_preview
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is built, so it goes ahead of super.onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val previewData = arguments?.getParcelable<SSPreviewData>("KEY_SS_PREVIEW_DATA")
        if (previewData == null) {
            // AllowingStateLoss lets this close even after the host saved its state, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
            return
        }

        val previewAdapter = CrossPromoPreviewAdapter()
        previewAdapter.items.addAll(previewData.items)
        binding.previewPager.adapter = previewAdapter
        // false jumps to the page with no scroll animation; ViewPager2 clamps a position past
        // either end of the list.
        binding.previewPager.setCurrentItem(previewData.selectedPosition, false)
    }
}
