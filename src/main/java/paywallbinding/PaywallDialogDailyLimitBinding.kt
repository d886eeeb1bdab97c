package paywallbinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/paywall_dialog_daily_limit.
 */
class PaywallDialogDailyLimitBinding(
    private val rootView: LinearLayout,
    @JvmField val continueTextView: TextView,
    @JvmField val closeTextView: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaywallDialogDailyLimitBinding {
            val root = inflater.inflate(R.layout.paywall_dialog_daily_limit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PaywallDialogDailyLimitBinding = PaywallDialogDailyLimitBinding(
            view as LinearLayout,
            view.findViewById(R.id.continueTextView),
            view.findViewById(R.id.closeTextView)
        )
    }
}
