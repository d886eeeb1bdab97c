/*
 * Builds a full-screen dialog that the user cannot cancel, and fills it from a
 * CustomAlertDialogData on each show call. The layout is inflated and bound once, in init. Each
 * show call stores the data and both callbacks, sets the texts and attaches the two click
 * listeners. The icon and the negative button are hidden when their values are null, so a dialog
 * can have just one button.
 */
package app.alertdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import bl.UnitBlock
import com.bumptech.glide.Glide
import cosplay.ai.aiavatars.steps.selectprop.adapter.NegativeClickListener
import cosplay.ai.aiavatars.steps.selectprop.adapter.PositiveClickListener
import cosplay.ai.uimodule.extensions.hideView
import cosplay.ai.uimodule.extensions.showView
import gj.LayoutIds
import nj.CustomAlertDialogBinding

class CustomAlertDialog(context: Context) {
    lateinit var mViewBinding: CustomAlertDialogBinding
    var data : CustomAlertDialogData? = null
    var positiveCallback:UnitBlock<Unit>? = null
    var negativeCallback:UnitBlock<Unit>? = null

    /**
     * The layout is set before the content view is attached, so the dialog fills the whole screen.
     */
    val dialog: CustomAlertBaseDialog = CustomAlertBaseDialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    init {
        val root = LayoutInflater.from(dialog.context)
            .inflate(LayoutIds.custom_alert_dialog, null, false) as ConstraintLayout

       mViewBinding = CustomAlertDialogBinding.bind(root)
        dialog.setContentView(root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Fields are set before the listeners are attached, so the listeners read the current
     * callbacks and data. A null data leaves every text empty.
     */
    fun show(data: CustomAlertDialogData?,positiveCallback: UnitBlock<Unit>?,negativeCallback: UnitBlock<Unit>?) {
        this.data = data
        this.positiveCallback = positiveCallback
        this.negativeCallback = negativeCallback
        mViewBinding .apply {
            // Glide loads the drawable id asynchronously. The image is hidden only when no icon is
            // given.
            data?.icon?.let {
                Glide.with(root.context).load(it).into(image)
                image.showView()
            } ?: image.hideView()
            headerWE.text = data?.title
            expWE.text = data?.subTitle
            positiveBt.text = data?.positiveButton
            // A null negativeButton hides the button, though its click listener is still replaced.
            data?.negativeButton?.let {
                negativebt.text = it
                negativebt.showView()
            } ?: negativebt.hideView()
            // Both listeners get the binding and this dialog object, and fresh instances are
            // attached on every show.
            positiveBt.setOnClickListener(PositiveClickListener(1, mViewBinding,this@CustomAlertDialog))
            negativebt.setOnClickListener(NegativeClickListener(1, mViewBinding,this@CustomAlertDialog))

        }
        dialog.show()
    }

}
