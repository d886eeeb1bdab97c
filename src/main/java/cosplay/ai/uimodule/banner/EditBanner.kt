/*
 * Custom banner view that inflates its layout into itself and shows a title and an explanation
 * text. Clicks on the explanation text go to a callback that can be replaced. The callback is read
 * at click time, so setCustomText or setProListener can change it after construction.
 */
package cosplay.ai.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cosplay.ai.uimodule.extensions.hideView
import databinding.EditBannerBinding

class EditBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    var proListener: (() -> Unit)? = null
        private set

    lateinit var mViewBinding: EditBannerBinding

    init {

        mViewBinding = EditBannerBinding.inflate(LayoutInflater.from(context), this)
        initViews()
    }

    fun setCustomText(data: ProgressBannerData? , proListener: (() -> Unit)?){

            // With null data no text changes, but the listener below is still replaced.
            data?.apply {
                titleText?.let {
                    mViewBinding.tvBannerTitle.setText(it) }
                    ?:kotlin.run {mViewBinding.tvBannerTitle.hideView()}
                expText?.let {
                    mViewBinding.tvBannerExp.setText(it)
                }?:kotlin.run {mViewBinding.tvBannerExp.hideView()}
            }
            this@EditBanner.proListener=proListener
    }

    fun setProListener(proListener: (() -> Unit)?) {
        this.proListener = proListener
    }

    private fun initViews(){
        // The listener is looked up on each click, so while it is null, clicks do nothing.
        mViewBinding.tvBannerExp.setOnClickListener {
            proListener?.invoke()
        }
    }
}
