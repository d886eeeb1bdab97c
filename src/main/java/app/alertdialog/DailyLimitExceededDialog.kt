/*
 * Shows a full-screen dialog that the user cannot cancel, with a fixed icon, texts from the data
 * and one button. The layout is inflated and bound once, in init. Each show call stores the
 * callback, refills the texts, enables the button again and attaches a fresh
 * DailyLimitClickListener. That listener reads positiveCallback from this object at tap time, so
 * it always uses the callback from the latest show call.
 */
package app.alertdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import bl.UnitBlock
import com.bumptech.glide.Glide
import gj.DrawableIds
import gj.LayoutIds
import nj.DailyLimitExceededDialogBinding

class DailyLimitExceededDialog(context: Context) {
    lateinit var mViewBinding: DailyLimitExceededDialogBinding
    var data : DailyLimitExceededDialogData? = null
    var  positiveCallback:UnitBlock<Unit>? = null

    val dialog: DailyLimitBaseDialog = DailyLimitBaseDialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    init {
        val root = LayoutInflater.from(dialog.context)
            .inflate(LayoutIds.dialog_daily_limit_exceeded, null, false) as ConstraintLayout

       mViewBinding = DailyLimitExceededDialogBinding.bind(root)
        dialog.setContentView(root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

    }


    /**
     * A null data leaves the header, the explanation and the button label empty. The icon stays
     * the same either way.
     */
    fun show(data: DailyLimitExceededDialogData?,positiveCallback: UnitBlock<Unit>?) {
        this.data = data
        this.positiveCallback = positiveCallback
        mViewBinding .apply {
            // The icon is always the same drawable, loaded asynchronously by Glide.
            Glide.with(root.context).load(DrawableIds.ic_icecream).into(forceUpdateImage)
            headerWE.text = data?.title
            expWE.text = data?.subTitle
            positiveBt.text = data?.positiveButton
            // A tap disables the button; each show enables it again.
            positiveBt.isEnabled = true
            positiveBt.setOnClickListener(DailyLimitClickListener(mViewBinding,this@DailyLimitExceededDialog))
        }
        dialog.show()
    }

}
