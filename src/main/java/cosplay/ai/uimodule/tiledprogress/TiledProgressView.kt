/*
 * A progress view with a cancel button that can be shown or hidden and a pro banner whose showing
 * waits one second. proBannerVisible holds the latest request, and a posted runnable reads it when
 * it runs.
 */
package cosplay.ai.uimodule.tiledprogress

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.TiledProgressBinding
import res.LayoutIds

class TiledProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: TiledProgressBinding

    init {
        inflate(context, LayoutIds.tiled_process_view, this)
        mViewBinding = TiledProgressBinding.bind(this)
    }

    /**
     * With no argument, this shows the cancel button.
     */
    fun setCancellable(cancellable: Boolean = true) {
        if (cancellable) mViewBinding.cancelButton.show()
        else mViewBinding.cancelButton.hide()
    }

    private var proBannerVisible: Boolean = false

    /**
     * A false call hides the banner at once. Any task still pending then sees false and keeps it
     * hidden. Repeated true calls post one task each.
     */
    fun setProBannerVisible(visible: Boolean) {
        proBannerVisible = visible
        // The banner task runs one second after the request
        if (visible) mViewBinding.root.postDelayed(
            hideProBannerTask,
            1000L
        )
        else mViewBinding.proBanner.gone()
    }

    var count: Float = 0f

    /**
     * This reads the flag when it runs, not when it was posted, so the latest setProBannerVisible
     * call decides.
     */
    private val hideProBannerTask = Runnable {
        if (proBannerVisible) mViewBinding.proBanner.show() else mViewBinding.proBanner.gone()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
