/*
 * Shows a full-screen progress dialog that cannot be cancelled; its views are inflated once in
 * init and bound by bindViews. Each showDialog call stores the data and callback, restarts a
 * ProgressCountDownTimer that writes a running count into counterText, resets colours and
 * visibility, and then shows the dialog. The timer and PositiveClickListener read binding, data
 * and positiveClickListener back from this instance. showError switches the views to an error
 * look, and dismissDialog stops the timer and closes the dialog.
 */
package progressdialog

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ContextColors
import databinding.ProgressDialogBinding
import kotlin.jvm.internal.Ref
import progressres.ColorIds
import progressres.IdRes
import progressres.LayoutIds
import viewlookup.ViewFinder as ChildViews

class ProgressDialog(context: Context) {

    private val loadingDialog: LoadingDialog = LoadingDialog(context)
    /**
     * Assigned in init, so it is set for the whole life of the object.
     */
    lateinit var binding: ProgressDialogBinding
    /**
     * When this is null, the timer length and the counter's total both fall back to 10.
     */
    internal var data: ProgressDialogData? = null
    internal var positiveClickListener: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        loadingDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            val view = LayoutInflater.from(loadingDialog.context).inflate(LayoutIds.custom_loading_dialog, null, false)
            binding = bindViews(view)
            setContentView(view)
            // Together with LoadingDialog ignoring the back key, this leaves dismissDialog as the
            // only way to close it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    // Every child view must be present; headerWEHolder is only checked, not kept in the binding.
    private fun bindViews(view: View): ProgressDialogBinding {
        var id = IdRes.btn1
        val btn1 = ChildViews.findChildViewById(id, view) as TextView?
        if (btn1 != null) {
            id = IdRes.doneIc
            val doneIcon = ChildViews.findChildViewById(id, view) as AppCompatImageView?
            if (doneIcon != null) {
                id = IdRes.expWE
                val expText = ChildViews.findChildViewById(id, view) as TextView?
                if (expText != null) {
                    id = IdRes.headerWE
                    val counterText = ChildViews.findChildViewById(id, view) as TextView?
                    if (counterText != null) {
                        id = IdRes.headerWEHolder
                        if (ChildViews.findChildViewById(id, view) as TextView? != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return ProgressDialogBinding(view as ConstraintLayout, btn1, doneIcon, expText, counterText)
                        }
                    }
                }
            }
        }
        // id still holds the last ID looked up, so the message names the first missing view.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    fun dismissDialog() {
        // Cancelling first stops ticks from writing counter text after the dialog is dismissed.
        countDownTimer?.cancel()
        countDownTimer = null
        loadingDialog.dismiss()
    }

    fun showError(exp: String) {
        binding.expText.text = exp
        val colorBtn1 = ContextColors.getColor(binding.root.context, ColorIds.purple)
        binding.counterText.setTextColor(colorBtn1)
        binding.doneIcon.visibility = View.VISIBLE
        binding.positiveButton.visibility = View.INVISIBLE
    }

    fun showDialog(
        data: ProgressDialogData?,
        positiveButtonClickListener: () -> Unit
    ) {
        this.data = data
        this.positiveClickListener = positiveButtonClickListener
        // Allows one 300 ms tick per item: size 5 gives 1500 ms, null data gives 3000 ms, and size
        // 0 finishes at once without ticking. The Long multiply keeps large sizes from overflowing
        // Int.
        val countDownTimerSecond = ((data?.size ?: 10) * 300L)
        // Stops any earlier timer so that two timers never write the counter at the same time.
        countDownTimer?.cancel()
        countDownTimer = null
        val tickCount = Ref.IntRef()
        countDownTimer = ProgressCountDownTimer(tickCount, this, countDownTimerSecond).start()
        // Timer ticks replace this header text with the running count.
        binding.counterText.text = data?.header
        binding.expText.text = data?.exp
        binding.positiveButton.text = data?.positiveButton
        val colorBtn1 = ContextColors.getColor(binding.root.context, ColorIds.textColorButton)
        binding.counterText.setTextColor(colorBtn1)
        binding.doneIcon.visibility = View.GONE
        binding.positiveButton.visibility = View.VISIBLE
        binding.positiveButton.setOnClickListener(PositiveClickListener(this))
        loadingDialog.show()
    }
}
