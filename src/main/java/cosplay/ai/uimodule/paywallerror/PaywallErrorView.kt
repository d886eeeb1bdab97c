/*
 * Shows a paywall error screen: construction inflates the error layout into this view, binds it
 * and has Glide load the play icon into its image. Callers set a retry callback, then call
 * switchTo to set the button text from the error type and make the view visible.
 */
package cosplay.ai.uimodule.paywallerror

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import clicklisteners.RetryClickListener
import com.bumptech.glide.Glide
import databinding.PaywallErrorBinding
import res.DrawableIds
import res.LayoutIds

class PaywallErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: PaywallErrorBinding

    init {
        // Inflating with this as parent adds the layout's children here, so bind(this) can find
        // them.
        inflate(context, LayoutIds.layout_paywall_error, this)
        mViewBinding = PaywallErrorBinding.bind(this)
        Glide.with(context).load(DrawableIds.play_icon)
            .into(mViewBinding.forceUpdateImage)
    }

    fun setOnRetryClickListener(onRetry: (() -> Unit)?) {
        mViewBinding.positiveBt.setOnClickListener(RetryClickListener(onRetry, this))
    }

    /** Shows the error of [type]; its retry button carries the message. */
    fun switchTo(type: ObscuredPaywallErrorType) {
        mViewBinding.positiveBt.setText(type.messageId)
        visibility = VISIBLE
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
