/*
 * Shows a cross-promotion dialog for an app described by a parcelable argument stored under
 * "KEY_CROSS_PROMO_DATA". onViewCreated rounds the app icon, fills a screenshot carousel from an
 * array resource and wires the close button before it reads that argument. It then wires the
 * install button, which logs an event, opens the store page for the promoted package and
 * dismisses. Tapping a screenshot opens a preview dialog as a child fragment, passing it the whole
 * screenshot list and the tapped position.
 */
package com.elvalia.dialogslib.crosspromo.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.crosspromo.ui.preview.DialogslibCrossPromoPreviewFragment
import com.elvalia.dialogslib.crosspromo.ui.preview.SSPreviewData
import com.elvalia.dialogslib.databinding.DialogslibCrossPromoBinding
import fragment.binding.FragmentBindingDelegate
import net.elvalia.analyticslib.eventbox.EventBox
import res.CrossPromoArrays
import res.CrossPromoDimens
import res.CrossPromoLayouts
import res.CrossPromoStrings
import res.CrossPromoStyles
import support.invokeIfNull

class DialogslibCrossPromoDialogFragment : DialogFragment() {

    private val bindingDelegate =
        FragmentBindingDelegate<DialogslibCrossPromoBinding>(CrossPromoLayouts.dialogslib_cross_promo)

    private val binding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is already in place when the dialog
        // itself is created later in the lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, CrossPromoStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleRoundedAppIcon()
        handleSSPreviewList()

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Without this argument the dialog closes at once, but the icon, carousel and close button
        // set up above have already run.
        val dialogsLibCrossPromoData = arguments?.getParcelable<DialogslibCrossPromoData>("KEY_CROSS_PROMO_DATA")
        if (dialogsLibCrossPromoData == null) {
            dismissAllowingStateLoss()
            return
        }

        with(binding) {
            installButton.setOnClickListener {
                EventBox.logEvent(
                    "cross_promo_dialog_install",
                    "app" to dialogsLibCrossPromoData.appName
                )

                openStoreLink(dialogsLibCrossPromoData.packageName)
                dismissAllowingStateLoss()
            }
        }

        // The open event is logged only when there is no saved state.
        invokeIfNull({
            EventBox.logEvent(
                "cross_promo_dialog_open",
                "app" to dialogsLibCrossPromoData.appName
            )
        }, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A failed show, such as one called after the host has saved its state, is swallowed, so
        // the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (exception: IllegalStateException) {
            //do nothing
        }
    }

    private fun openStoreLink(packageName: String) {
        // If the fragment is not attached, the context is null and the tap does nothing.
        val applicationContext = context?.applicationContext
        if (applicationContext != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?" +
                            "id=$packageName" +
                            (applicationContext.packageName?.let { "&referrer=utm_source%3D$it" } ?: ""))
                    // Restricting the intent to the Play Store app makes startActivity throw when
                    // that app is missing, and the catch below turns the failure into an error
                    // toast.
                    setPackage("com.android.vending")
                }

                startActivity(intent)
            } catch (exception: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(CrossPromoStrings.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handleRoundedAppIcon() {

        // The corner radius comes from the same dimension that the carousel items use, so the icon
        // and the screenshots share one rounding.
        val shapeAppearanceModel = binding.appIcon.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(
                resources.getDimensionPixelSize(CrossPromoDimens.dialogslibCrossPromoAppIconCornerRadius)
                    .toFloat()
            )
            .build()

        binding.appIcon.shapeAppearanceModel = shapeAppearanceModel
    }

    private fun handleSSPreviewList() {
        // Array entries that are not resource references read as 0 and are dropped, so the list
        // can be shorter than the array.
        val ssDataList = resources
            .obtainTypedArray(CrossPromoArrays.dialogslib_cross_promo_ss_items)
            .let { list ->
                val ssItems = (0 until list.length())
                    .map { list.getResourceId(it, 0) }
                    .filter { it != 0 }
                    .mapTo(arrayListOf<SSData>()) { SSData(drawableId = it) }
                // Recycling must come after the last read, because the TypedArray cannot be used
                // once recycled.
                list.recycle()
                ssItems
            }

        binding.recyclerView.apply {
            val ssAdapter = SSAdapter()

            ssAdapter.items.clear()
            ssAdapter.items.addAll(ssDataList)
            ssAdapter.notifyDataSetChanged()

            // The position indexes ssDataList itself, since the adapter items are a copy of that
            // list in the same order.
            ssAdapter.itemClickListener = {
                val ssPreviewDialogData = SSPreviewData(ssDataList, it)

                val crossPromoPreviewFragment = DialogslibCrossPromoPreviewFragment().apply {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_SS_PREVIEW_DATA", ssPreviewDialogData)
                    arguments = bundle
                }
                crossPromoPreviewFragment.show(childFragmentManager, null)
            }

            // The adapter is attached only after the items and the listener are set, because each
            // holder captures the listener when it is created.
            adapter = ssAdapter
        }
    }
}
