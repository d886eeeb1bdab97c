/*
 * Builds a full-screen dialog that the back key, an outside touch or cancel cannot dismiss. The
 * layout is inflated and bound once at construction. Each show call stores the data and click
 * callback, refills the views, then displays the dialog. The negative button is hidden on every
 * show.
 */
package forceupdate.dialog

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

import databinding.ForceupdateCustomAlertDialogBinding

class UpdateDialog(context: Context, val useAppTheme: Boolean) {
    private lateinit var mViewBinding: ForceupdateCustomAlertDialogBinding
    private var alertData: ForceUpdateAlertDialogData? = null
    private var onPositiveClick: (() -> Unit)? = null
    /**
     * The theme is fixed at construction: the app theme, or a translucent no-title theme
     * otherwise.
     */
    val dialog = NonCancelableDialog(
        context,
        if (useAppTheme) R.style.AppTheme else android.R.style.Theme_Translucent_NoTitleBar
    )

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val view = LayoutInflater.from(dialog.context)
            .inflate(R.layout.forceupdate_custom_alert_dialog, null, false)
        mViewBinding = ForceupdateCustomAlertDialogBinding.bind(view)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show(
        alertData: ForceUpdateAlertDialogData?,
        onPositiveClick: (() -> Unit)?
    ) {
        this.alertData = alertData
        this.onPositiveClick = onPositiveClick
        updateAlertDialog()
        dialog.show()
    }

    private fun updateAlertDialog() = with(mViewBinding) {
        if (useAppTheme) {
            mViewBinding.root.setBackgroundResource(R.color.colorPrimary)
            mViewBinding.dialogHolder.setBackgroundResource(R.color.colorPrimary)
        }
        headerWE.text = alertData?.title
        expWE.text = alertData?.subTitle
        positiveBt.text = alertData?.positiveButton
        // The image is set and shown only when an image ID is present.
        alertData?.imageID?.let {
            forceUpdateImage.setImageResource(it)
            forceUpdateImage.show()
        }
        // The listener reads the field at click time, so it runs the callback from the latest show
        // call.
        positiveBt.setOnClickListener {
            onPositiveClick?.invoke()
        }
        negativebt.hide()
    }
}
