/*
 * Custom banner view showing a title, two explanation texts and a button, with button clicks
 * forwarded to a callback that can be replaced. setCustomText fills each text from
 * ProgressBannerData and calls hideView on any view whose value is null. It then stores the
 * callback, which the click listener set in init reads at click time.
 */
package cosplay.ai.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cosplay.ai.uimodule.extensions.hideView
import databinding.ProgressBannerBinding

class ProgressBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    var proListener: (() -> Unit)? = null
        private set

    lateinit var mViewBinding: ProgressBannerBinding

    init {
        // Passing this as the parent makes the layout's views children of this banner, and
        // initViews needs the binding to exist first.
        mViewBinding = ProgressBannerBinding.inflate(LayoutInflater.from(context), this)
        initViews()
    }

    fun setCustomText(data: ProgressBannerData?, proListener: (() -> Unit)?) {
        // Null data leaves every text as it was, but the listener is replaced regardless.
        data?.apply {
            titleText?.let {
                mViewBinding.tvBannerTitle.setText(it)
            } ?: kotlin.run {
                mViewBinding.tvBannerTitle.hideView()
            }
            expText?.let {
                mViewBinding.tvBannerExp.setText(it)
            } ?: kotlin.run {
                mViewBinding.tvBannerExp.hideView()
            }
            expSecondText?.let {
                mViewBinding.tvBannerExpSecond.setText(it)
            } ?: kotlin.run {
                mViewBinding.tvBannerExpSecond.hideView()
            }
            buttonText?.let {
                mViewBinding.tvButton.setText(it)
            } ?: kotlin.run {
                mViewBinding.tvButton.hideView()
            }
        }
        this@ProgressBanner.proListener = proListener

    }

    fun setProListener(proListener: (() -> Unit)?) {
        this.proListener = proListener
    }

    private fun initViews() {
        mViewBinding.tvButton.setOnClickListener {
            proListener?.invoke()
        }
    }
}
